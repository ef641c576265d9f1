/*
 * The profile page shows the app version, the user's name, phone and avatar, and links to
 * feedback, about and logout. onCreateView binds the fields, and initFragmentData fills the
 * version, registers on EventBus and requests user info. The reply is saved through UserInfoUtils
 * and read back from MyApplication for display. An UpdateUserinfoEvent triggers the same request
 * again, and onDestroyView unbinds the fields and unregisters from EventBus.
 */
package com.dorromex.port.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.base.BaseFragment;
import com.dorromex.port.base.MyApplication;
import com.dorromex.port.model.event.UpdateUserinfoEvent;
import com.dorromex.port.model.user.UserModel;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.dorromex.port.retrofit.util.MapUtils;
import com.dorromex.port.utils.CustomDialogManager;
import com.dorromex.port.utils.SPUtils;
import com.dorromex.port.utils.UserInfoUtils;
import com.dorromex.port.utils.VersionUtils;
import com.dorromex.port.utils.glide.GlideCircleTransform;
import com.maning.imagebrowserlibrary.utils.FastClickUtils;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class MineFragment extends BaseFragment {


    ImageView ivHead;
    TextView tvName;
    TextView tvPhone;
    ImageView ivFeedBack;
    TextView tvFeedBack;
    LinearLayout llFeedbackClick;
    ImageView ivService;
    TextView tvService;
    LinearLayout llServiceClick;
    ImageView ivExitClick;
    TextView fmTvVersion;
    Unbinder unbinder;

    @Override
    protected int setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initFragmentData() {
        fmTvVersion.setText("版本V"+ VersionUtils.getInstance().getVersionName(getContext()));
        // Pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        getUserInfo();
    }

    @Override
    protected void lazyLoad() {

    }

    private void quit() {
        CustomDialogManager.getInstance().showWormConformDialog(getActivity(), "是否确认退出账号？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Wipes both stores first, then writes "isfirst" back, so that value
                        // survives logout. Hawk.deleteAll also drops MainActivity's
                        // "refusePermissionApply", so the permission dialog can appear again after
                        // the next login.
                        SPUtils.clear(getContext());
                        Hawk.deleteAll();
                        SPUtils.put(getContext(),"isfirst", "1");
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        // Finishes the host activity so that Back from the login screen does not
                        // return to it.
                        getActivity().finish();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens before the view is returned, so every field is set before
        // initFragmentData can use them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound fields; _onNext checks getView so that a late reply does not reach setUI
        // after this point.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives clicks from six views wired in MineFragment_ViewBinding; only the exit, feedback
     * and service ids are handled, so clicks on the avatar, name or phone do nothing.
     * FastClickUtils drops rapid repeats before opening the feedback or about screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivExitClick:
                quit();
                break;
            case R.id.llFeedbackClick:
                if (FastClickUtils.isFastClick())
                    return;
                openActivity(getContext(), FeedBackAvtivity.class);
                break;
            case R.id.llServiceClick:
                if (FastClickUtils.isFastClick())
                    return;
                openActivity(getContext(), AboutUsActivity.class);
                break;
        }
    }

    @Subscribe
    public void event(UpdateUserinfoEvent event){
        getUserInfo();
    }

    /**
     * 获取用户信息接口
     */
    private void getUserInfo() {
        Map<String, String> map = MapUtils.createMap();
        Observable<HttpResult<List<UserModel>>> observable = Api.getDefault().user_info(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<UserModel>>(getContext()) {

            @Override
            protected void _onNext(List<UserModel> model) {
                // The reply must hold at least one user; an empty list would throw here.
                UserModel userModel = model.get(0);
                UserInfoUtils.saveInfo(MyApplication.getInstances(), userModel);
                // The reply can arrive after the view was destroyed and the fields unbound.
                if (getView() != null) {
                    setUI();
                }
            }
        }, "user_info", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) getContext()).lifecycleSubject,false, true, false);
    }

    /**
     * Reads the values saved by _onNext back from MyApplication. The avatar is cropped to a circle
     * and uses the same placeholder while loading and on error.
     */
    private void setUI(){
        Glide.with(getContext()).load(MyApplication.getInstances().getProfilePhotos()).placeholder(R.mipmap.icon_place_head)
                .error(R.mipmap.icon_place_head).transform(new GlideCircleTransform(getContext())).into(ivHead);
        tvName.setText(MyApplication.getInstances().getRealname());
        tvPhone.setText(MyApplication.getInstances().getUsername());
    }

}
