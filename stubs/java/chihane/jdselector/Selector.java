// Stand-in for JDAddressSelector's Selector: picks one row per level, asking the DataProvider for each level.
package chihane.jdselector;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    private final int depth;
    private final LinearLayout view, tabs;
    private final ListView list;
    /** levels.get(i): the rows of level i; picked.get(i): the row chosen there. */
    private final List<List<ISelectAble>> levels = new ArrayList<>();
    private final List<ISelectAble> picked = new ArrayList<>();
    private int current;
    private DataProvider provider;
    private SelectedListener listener;

    public Selector(Context context, int depth) {
        this.depth = depth;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        tabs = new LinearLayout(context);
        list = new ListView(context);
        list.setOnItemClickListener((parent, v, position, id) -> pick(position));
        view.addView(tabs);
        view.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 900));
    }

    public View getView() {
        return view;
    }

    public void setDataProvider(DataProvider provider) {
        this.provider = provider;
        ask(0, 0, 0);
    }

    public void setSelectedListener(SelectedListener listener) {
        this.listener = listener;
    }

    private void ask(final int deep, int preId, int position) {
        provider.provideData(deep, preId, position, data -> {
            while (levels.size() > deep) levels.remove(levels.size() - 1);
            levels.add(new ArrayList<>(data));
            if (data.isEmpty()) finish();
            else show(deep);
        });
    }

    private void show(int level) {
        current = level;
        List<String> names = new ArrayList<>();
        for (ISelectAble item : levels.get(level)) names.add(item.getName());
        list.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, names));
        tabs.removeAllViews();
        for (int i = 0; i <= level; i++) {
            final int tabLevel = i;
            TextView tab = new TextView(view.getContext());
            tab.setText(i < level ? picked.get(i).getName() : "请选择");
            tab.setTextColor(i < level ? Color.BLACK : Color.RED);
            tab.setPadding(24, 24, 24, 24);
            tab.setOnClickListener(v -> show(tabLevel));
            tabs.addView(tab);
        }
    }

    private void pick(int position) {
        ISelectAble item = levels.get(current).get(position);
        while (picked.size() > current) picked.remove(picked.size() - 1);
        picked.add(item);
        if (picked.size() == depth) finish();
        else ask(current + 1, item.getId(), position);
    }

    /** Hands on one entry per level: the picked rows, then null for levels never reached. */
    private void finish() {
        ArrayList<ISelectAble> result = new ArrayList<>(picked);
        while (result.size() < depth) result.add(null);
        if (listener != null) listener.onAddressSelected(result);
    }
}
