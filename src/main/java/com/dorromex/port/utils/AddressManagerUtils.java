/*
 * Shows a three-level cascading region picker in a bottom dialog, fed from the city table held in
 * memory. init must run before showDialogAddress; otherwise the list is still the empty one from
 * the constructor and no level receives data. The picker asks the DataProvider for each level, and
 * getDataAddress filters the loaded rows by parent id and sends them back. On a final choice, the
 * listener stores the names and region id in the singleton's fields, writes the text to the given
 * TextView and passes the same values to the InSetData callback.
 */
package com.dorromex.port.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import chihane.jdselector.BottomDialog;
import chihane.jdselector.DataProvider;
import chihane.jdselector.ISelectAble;
import chihane.jdselector.SelectedListener;
import chihane.jdselector.Selector;

import com.dorromex.port.base.MyApplication;
import com.dorromex.port.greendao.City;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerUtils {
    private String province = "";
    private String city = "";
    private String district = "";
    private int region_id;
    private static AddressManagerUtils instance;
    private List<City> cityModels;

    private AddressManagerUtils() {
        this.cityModels = new ArrayList<>();
    }

    /**
     * The method is synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AddressManagerUtils getInstance() {
        if (instance == null) {
            instance = new AddressManagerUtils();
        }
        return instance;
    }

    public void init() {
        cityModels = MyApplication.getInstances().getDaoSession().getCityDao().loadAll();
    }

    public void showDialogAddress(Context context, TextView tvArea, InSetData setData) {
        BottomDialog dialog_yh;
        dialog_yh = new BottomDialog(context);
        Selector selector = new Selector(context, 3);      //级联的层级数
        selector.setDataProvider(new DataProvider() {

            @Override
            public void provideData(int currentDeep, int parentId, int position, DataReceiver dataReceiver) {
                // The top level is looked up with the fixed parent id 100000; deeper levels use
                // the id of the item chosen one level up.
                int id = 0;
                if (currentDeep == 0) {
                    id = 100000;
                } else {
                    id = parentId;
                }
                getDataAddress(currentDeep, id, position, dataReceiver);
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> arrayList) {
                String strArea = "";
                // A null entry is a level that was never reached, because the level above has
                // no children: it adds nothing to the text and leaves its field empty.
                for (ISelectAble item : arrayList) {
                    if (item != null) {
                        strArea += item.getName() + " ";
                    }
                }
                if (arrayList.get(0) != null) {
                    province = arrayList.get(0).getName();
                } else {
                    province = "";
                }

                if (arrayList.get(1) != null) {
                    city = arrayList.get(1).getName();
                } else {
                    city = "";
                }

                if (arrayList.get(2) != null) {
                    district = arrayList.get(2).getName();
                } else {
                    district = "";
                }

                // Takes the id of the deepest chosen level. For [province, city, null] the first
                // null is at index 2, so the city at index 1 supplies region_id; with no null, the
                // last item, the district, is used.
                region_id = arrayList.get(arrayList.contains(null) ? arrayList.indexOf(null) - 1 : arrayList.size() - 1).getId();
                tvArea.setText(strArea);
                setData.setData(province, city,district,region_id);
                dialog_yh.dismiss();
            }
        });
        dialog_yh.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog_yh.init(context, selector);
        dialog_yh.show();
    }

    /**
     * Shared across calls: it is cleared and refilled for each level, so each send passes the same
     * list object.
     */
    List<ISelectAble> ls_yh = new ArrayList<>();

    private void getDataAddress(int level, int parentId, int position, DataProvider.DataReceiver receiver) {
        // With no rows loaded, the receiver is never called and that picker level stays empty.
        if (cityModels.size() > 0) {
            ls_yh.clear();
            for (int i = 0; i < cityModels.size(); i++) {
                // Pid is compared as a string, so a parent id of 100000 matches only rows whose
                // Pid is exactly "100000".
                if (cityModels.get(i).getPid().equals("" + parentId)) {
                    ls_yh.add(cityModels.get(i));
                }
            }
            receiver.send(ls_yh);
        }
    }


    public interface InSetData{
        void setData(String province,String city,String district,int regionId);
    }
}
