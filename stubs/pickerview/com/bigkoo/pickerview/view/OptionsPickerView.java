// Stand-in for Android-PickerView's OptionsPickerView: one to three linked columns (the second
// column lists options2Items[first choice], the third options3Items[first][second]); submit or
// returnData() reports the chosen indices.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private final int[] selected = new int[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        selected[0] = options.option1;
        selected[1] = options.option2;
        selected[2] = options.option3;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options2Items == null ? null : options3Items;
        setColumnCount(options2Items == null ? 1 : options3Items == null ? 2 : 3);
        refresh();
    }

    @Override
    protected void onItemSelected(int column, int position) {
        selected[column] = position;
        // Picking in an earlier column always resets each later column to its first row.
        // Android-PickerView by default keeps the later columns' index, cut down to the last row
        // of the new list, and resets it to 0 only when isRestoreItem(true) is set.
        for (int i = column + 1; i < 3; i++) {
            selected[i] = 0;
        }
        refresh();
    }

    private void refresh() {
        List<T> column1 = orEmpty(options1Items);
        selected[0] = clamp(selected[0], column1);
        setColumnItems(0, texts(column1, options.label1), selected[0]);
        if (options2Items != null) {
            List<T> column2 = selected[0] < options2Items.size() ? orEmpty(options2Items.get(selected[0])) : Collections.emptyList();
            selected[1] = clamp(selected[1], column2);
            setColumnItems(1, texts(column2, options.label2), selected[1]);
        }
        if (options3Items != null) {
            List<List<T>> byCity = selected[0] < options3Items.size() ? orEmpty(options3Items.get(selected[0])) : Collections.emptyList();
            List<T> column3 = selected[1] < byCity.size() ? orEmpty(byCity.get(selected[1])) : Collections.emptyList();
            selected[2] = clamp(selected[2], column3);
            setColumnItems(2, texts(column3, options.label3), selected[2]);
        }
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
        }
    }

    private static <E> List<E> orEmpty(List<E> list) {
        return list == null ? Collections.emptyList() : list;
    }

    private static int clamp(int index, List<?> items) {
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    private static List<String> texts(List<?> items, String label) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            texts.add(label == null ? text : text + label);
        }
        return texts;
    }
}
