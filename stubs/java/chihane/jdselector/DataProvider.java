// Stand-in for JDAddressSelector's DataProvider: supplies the rows of one selector level.
package chihane.jdselector;

import java.util.List;

public interface DataProvider {
    /** currentDeep counts from 0; preId is 0 there, else the id of the row picked one level up, at position. */
    void provideData(int currentDeep, int preId, int position, DataReceiver receiver);

    interface DataReceiver {
        void send(List<ISelectAble> data);
    }
}
