// Stand-in for JDAddressSelector's ISelectAble: one row a Selector can show and pick.
package chihane.jdselector;

public interface ISelectAble {
    String getName();

    int getId();

    Object getArg();
}
