/*
 * Declares the server endpoints as Retrofit methods; Api.getDefault creates the implementation,
 * and each path is resolved against the base URL from Url.getUrl. Every call returns a cold
 * Observable of HttpResult wrapping a list, and nothing is sent until it is subscribed. The two
 * upload methods take a ready RequestBody, which the interceptor in Api passes on unchanged. All
 * others send their map as form fields, which that interceptor rewrites into one JSON object.
 * transport_submit and transport_upload_image post to the same path and differ only in the result
 * type they expect.
 */
package com.dorromex.port.retrofit.http;

import com.dorromex.port.greendao.City;
import com.dorromex.port.model.common.CarLengthModel;
import com.dorromex.port.model.common.CarTypeModel;
import com.dorromex.port.model.common.CerCategoryModel;
import com.dorromex.port.model.common.CerQueryResultModel;
import com.dorromex.port.model.common.ConfigModel;
import com.dorromex.port.model.common.LocationModel;
import com.dorromex.port.model.common.OssInfoModel;
import com.dorromex.port.model.common.OssStsModel;
import com.dorromex.port.model.common.RequestCerQueryModel;
import com.dorromex.port.model.common.RuleModel;
import com.dorromex.port.model.common.TypeModel;
import com.dorromex.port.model.common.UploadModel;
import com.dorromex.port.model.common.VehiclePlateModel;
import com.dorromex.port.model.common.VersionModel;
import com.dorromex.port.model.order.CustomerItemBean;
import com.dorromex.port.model.order.ExceptionListBean;
import com.dorromex.port.model.order.LoadDetailModel;
import com.dorromex.port.model.order.OrderImageListContainerModel;
import com.dorromex.port.model.order.OrderListItemBean;
import com.dorromex.port.model.order.RiskDetailBean;
import com.dorromex.port.model.order.RiskListItemBean;
import com.dorromex.port.model.order.TransportListItemBean;
import com.dorromex.port.model.user.UserInfoDetailModel;
import com.dorromex.port.model.user.UserModel;
import com.dorromex.port.retrofit.model.HttpResult;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 所有接口的集合
 */

public interface ApiService {
    //上传图片 图片上传
    @POST("app/common/upload")
    Observable<HttpResult<List<UploadModel>>> upload(@Body RequestBody requestBody);
    //上传视频 视频上传
    @POST("common/upload_video")
    Observable<HttpResult<List<UploadModel>>> upload_video(@Body RequestBody requestBody);

    //用户信息
    @FormUrlEncoded
    @POST("app/user/info")
    Observable<HttpResult<List<UserModel>>> user_info(
            @FieldMap Map<String, String> options);

    //登录
    @FormUrlEncoded
    @POST("app/user/login")
    Observable<HttpResult<List<UserModel>>> user_login(
            @FieldMap Map<String, String> options);

    //获取OSS临时凭证
    @FormUrlEncoded
    @POST("common/oss_sts")
    Observable<HttpResult<List<OssStsModel>>> oss_sts(
            @FieldMap Map<String, String> options);

    //获取COS临时凭证
    @FormUrlEncoded
    @POST("common/cos_sts")
    Observable<HttpResult<List<OssStsModel>>> cos_sts(
            @FieldMap Map<String, String> options);


    //常用接口模块
    @FormUrlEncoded
    @POST("common/version_info")//请求系统更新
    Observable<HttpResult<List<VersionModel>>> version_info(
            @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("common/vehicle_plate")//请车牌颜色
    Observable<HttpResult<List<VehiclePlateModel>>> vehicle_plate(
            @FieldMap Map<String, String> options);

    /**
     * Vehicle length options. A map value written as a JSON array, for example "[1,2]", is sent as
     * a real array rather than a quoted string, because the interceptor parses values that start
     * with [ and end with ].
     */
    @FormUrlEncoded
    @POST("common/vehicle_length")//请求车辆长度数组
    Observable<HttpResult<List<CarLengthModel>>> vehicle_length(
            @FieldMap Map<String, String> options);

    /**
     * Vehicle category list, parsed into CarTypeModel entries. Gson fills only the fields whose
     * names match the JSON keys, leaves missing ones at their defaults and ignores extra keys, so
     * a renamed server field shows up as empty data rather than as an error.
     */
    @FormUrlEncoded
    @POST("common/vehicle_category")//请求车辆类型
    Observable<HttpResult<List<CarTypeModel>>> vehicle_category(
            @FieldMap Map<String, String> options);

    /**
     * Goods category list, read into TypeModel entries through the same HttpResult wrapper that
     * every call here uses.
     */
    @FormUrlEncoded
    @POST("common/goods_category")//请求货物类型数组
    Observable<HttpResult<List<TypeModel>>> goods_category(
            @FieldMap Map<String, String> options);

    /**
     * Service rules. This and the other server/ paths sit directly under the base URL, outside the
     * app/ prefix that most endpoints use.
     */
    @FormUrlEncoded
    @POST("server/rule")//服务规则
    Observable<HttpResult<List<RuleModel>>> server_rule(
            @FieldMap Map<String, String> options);

    /**
     * Feedback submission. With List<Object> the entries are not mapped to a model: Gson turns any
     * JSON objects into generic maps and numbers into Double, so callers must not expect typed
     * data from the list.
     */
    @FormUrlEncoded
    @POST("app/common/feedback")//意见反馈
    Observable<HttpResult<List<Object>>> feedback(
            @FieldMap Map<String, String> options);

    /**
     * Log upload; like feedback, its list elements are left untyped and arrive as generic Gson
     * values.
     */
    @FormUrlEncoded
    @POST("common/log")//日志
    Observable<HttpResult<List<Object>>> common_log(
            @FieldMap Map<String, String> options);

    /**
     * Global default configuration, returned as a list of ConfigModel even when the server sends a
     * single configuration entry.
     */
    @FormUrlEncoded
    @POST("app/common/config")//获取全局默认配置
    Observable<HttpResult<List<ConfigModel>>> common_config(
            @FieldMap Map<String, String> options);


    //查询分类
    @FormUrlEncoded
    @POST("server/query_category")
    Observable<HttpResult<List<CerCategoryModel>>> query_category(
            @FieldMap Map<String, String> options);

    //查询服务
    @FormUrlEncoded
    @POST("server/query")
    Observable<HttpResult<List<RequestCerQueryModel>>> query_credentials(
            @FieldMap Map<String, String> options);

    //查询结果
    @FormUrlEncoded
    @POST("server/query_credentials_result")
    Observable<HttpResult<List<CerQueryResultModel>>> query_credentials_result(
            @FieldMap Map<String, String> options);

    //订单列表
    @FormUrlEncoded
    @POST("app/transport/index")
    Observable<HttpResult<List<OrderListItemBean>>> transport_index(
            @FieldMap Map<String, String> options);

    //运单详情
    @FormUrlEncoded
    @POST("app/transport/load_detail")
    Observable<HttpResult<List<LoadDetailModel>>> load_detail(
            @FieldMap Map<String, String> options);


    //绑定
    @FormUrlEncoded
    @POST("app/transport/bind_pack")
    Observable<HttpResult<List<Object>>> bind_pack(
            @FieldMap Map<String, String> options);


    //风险等级列表
    @FormUrlEncoded
    @POST("app/common/risk_level_list")
    Observable<HttpResult<List<RiskListItemBean>>> risk_level_list(
            @FieldMap Map<String, String> options);

    //运单列表
    @FormUrlEncoded
    @POST("app/common/transport_list")
    Observable<HttpResult<List<TransportListItemBean>>> transport_list(
            @FieldMap Map<String, String> options);

    //风险信息列表
    @FormUrlEncoded
    @POST("app/risk/page")
    Observable<HttpResult<List<ExceptionListBean>>> risk_page(
            @FieldMap Map<String, String> options);

    //风险信息详情
    @FormUrlEncoded
    @POST("app/risk/detail")
    Observable<HttpResult<List<RiskDetailBean>>> risk_detail(
            @FieldMap Map<String, String> options);

    //添加风险信息
    @FormUrlEncoded
    @POST("app/risk/add")
    Observable<HttpResult<List<Object>>> risk_add(
            @FieldMap Map<String, String> options);

    //货源发布
    @FormUrlEncoded
    @POST("goods/create_goods_source")
    Observable<HttpResult<List<Object>>> goods_create_goods_source(
            @FieldMap Map<String, String> options);


    //城市列表
    @FormUrlEncoded
    @POST("app/common/list_by_parent_id")
    Observable<HttpResult<List<City>>> cityList(
            @FieldMap Map<String, String> options);


    //客户列表
    @FormUrlEncoded
    @POST("app/common/customer_list")
    Observable<HttpResult<List<CustomerItemBean>>> customer_list(
            @FieldMap Map<String, String> options);



    //修改用户登陆后的信息
    @FormUrlEncoded
    @POST("user/update_user_info")
    Observable<HttpResult<List<Object>>> update_user_info(
            @FieldMap Map<String, String> options);

    //获取用户详细信息
    @FormUrlEncoded
    @POST("user/user_info_detail")
    Observable<HttpResult<List<UserInfoDetailModel>>> user_info_detail(
            @FieldMap Map<String, String> options);


    /**
     * Reports details of an uploaded file. It returns the same OssInfoModel type as
     * upload_oss_info but posts to an app/common path rather than a common one.
     */
    @FormUrlEncoded
    @POST("app/common/upload_info")
    Observable<HttpResult<List<OssInfoModel>>> upload_cos_info(
            @FieldMap Map<String, String> options);

    //运单提交
    @FormUrlEncoded
    @POST("app/transport/upload")
    Observable<HttpResult<List<Object>>> transport_submit(@FieldMap Map<String, String> options);


    //获取卸货点客户
    @FormUrlEncoded
    @POST("app/common/risk_unload_point")
    Observable<HttpResult<List<CustomerItemBean>>> risk_unload_point(
            @FieldMap Map<String, String> options);


    //获取装货点客户
    @FormUrlEncoded
    @POST("app/common/risk_pickup_point")
    Observable<HttpResult<List<CustomerItemBean>>> risk_pickup_point(
            @FieldMap Map<String, String> options);

    //上传运单过程中的图片
    @FormUrlEncoded
    @POST("app/transport/upload")
    Observable<HttpResult<List<UploadModel>>> transport_upload_image(@FieldMap Map<String, String> options);

    //上传运单过程中的图片列表
    @FormUrlEncoded
    @POST("app/transport/image_list")
    Observable<HttpResult<List<OrderImageListContainerModel>>> upload_image_list(@FieldMap Map<String, String> options);

    //上传OSS文件信息
    @FormUrlEncoded
    @POST("common/upload_oss_info")
    Observable<HttpResult<List<OssInfoModel>>> upload_oss_info(@FieldMap Map<String, String> options);


    //获取车辆位置
    @FormUrlEncoded
    @POST("server/get_vehicle_location")
    Observable<HttpResult<List< LocationModel  >>> get_vehicle_location(@FieldMap Map<String, String> options);


    //获取车辆轨迹
    @FormUrlEncoded
    @POST("server/get_vehicle_track")
    Observable<HttpResult<List< LocationModel  >>> get_vehicle_track(@FieldMap Map<String, String> options);
}
