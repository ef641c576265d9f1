// Stand-in for JDAddressSelector's SelectedListener: told the rows picked once selection ends.
package chihane.jdselector;

import java.util.ArrayList;

public interface SelectedListener {
    void onAddressSelected(ArrayList<ISelectAble> selectAbles);
}
