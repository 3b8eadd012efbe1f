// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served by a registry): pick one entry of a list.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

/** One wheel of the items' text; confirm reports the chosen index as options1. */
public class OptionsPickerView<T> extends BasePickerView {

    private WheelView wheel1;
    private int count;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<? extends T> optionsItems) {
        count = optionsItems == null ? 0 : optionsItems.size();
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            Object item = optionsItems.get(i);
            texts[i] = item == null ? "" : item.toString();
        }
        if (wheel1 == null) {
            wheel1 = addWheel(null);
        }
        wheel1.setItems(texts);
        wheel1.setCurrentItem(options.option1);
    }

    @Override
    protected void onSubmit(View v) {
        // Nothing to choose from: no answer.
        if (count > 0 && options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), 0, 0, v);
        }
    }
}
