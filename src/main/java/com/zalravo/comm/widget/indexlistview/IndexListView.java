/*
 * Lays a letter bar over the right edge of a vertical list and keeps both in step with the data.
 * setNewData works out each row's pinyin and tag, sorts the rows, builds the bar's letters in that
 * order and gives the rows to the adapter. The header decoration and scrollToLetter both read the
 * adapter's list and depend on that tag order. setAdapter has to come before setNewData: with no
 * adapter the rows are tagged and the letters shown, but the rows themselves are not kept.
 */
package com.zalravo.comm.widget.indexlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.icu.text.Transliterator;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.R;
import com.zalravo.comm.widget.indexbar.IndexBar;
import com.zalravo.comm.widget.indexbar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A list sorted by the pinyin of each row's target, with the index letter above the first row of
 * each letter and a column of letters on the right that jumps to them. Rows whose target starts
 * with no letter go under "#", after Z.
 */
public class IndexListView<T extends BaseIndexPinyinBean> extends FrameLayout {

    /**
     * A single transliterator for every instance, created on first use by toPinyin and then
     * reused.
     */
    private static Transliterator transliterator;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final LinearLayoutManager layoutManager;
    private BaseQuickAdapter<T, ?> adapter;

    public IndexListView(@NonNull Context context) {
        this(context, null);
    }

    public IndexListView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new TagDecoration());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        // Added after the list, so the FrameLayout draws the 24 dp bar on top of the list's right
        // edge.
        LayoutParams barLp = new LayoutParams(ResUtil.dp2px(24), LayoutParams.MATCH_PARENT, Gravity.END);
        addView(indexBar, barLp);
        indexBar.setOnLetterTouchListener(this::scrollToLetter);
    }

    public void setAdapter(BaseQuickAdapter<T, ?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public BaseQuickAdapter<T, ?> getAdapter() {
        return adapter;
    }

    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        recyclerView.addOnItemTouchListener(listener);
    }

    public View getIndexBar() {
        return indexBar;
    }

    public List<T> getData() {
        // The adapter's own list, so tag lookups see the same rows and order that are on screen.
        return adapter == null ? null : adapter.getData();
    }

    /**
     * Sorts the rows by the pinyin of their targets and shows them.
     */
    public void setNewData(List<T> data) {
        // Sorting works on a new list and leaves the caller's list in its order, but each row
        // object is changed in place, because its pinyin and tag are set on it.
        List<T> list = data == null ? new ArrayList<>() : new ArrayList<>(data);
        for (T item : list) {
            String pinyin = toPinyin(item.getTarget());
            item.setBaseIndexPinyin(pinyin);
            // Example: "北京" gives "BEIJING" and the tag "B"; "3号" starts with '3', which is
            // outside A to Z, and an empty target gives "", so both get "#".
            char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
            item.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
        }
        // "#" rows go after all lettered rows; otherwise rows sort by their whole pinyin string,
        // so "BEIJING" comes before "BAODING" only if the strings say so ("BA" comes first here).
        Collections.sort(list, (a, b) -> {
            boolean aHash = "#".equals(a.getBaseIndexTag());
            boolean bHash = "#".equals(b.getBaseIndexTag());
            if (aHash != bHash) {
                return aHash ? 1 : -1;
            }
            return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
        });
        // Collected from the sorted rows, so the letters come out in display order with "#" last,
        // and letters that have no rows never appear.
        List<String> letters = new ArrayList<>();
        for (T item : list) {
            if (!letters.contains(item.getBaseIndexTag())) {
                letters.add(item.getBaseIndexTag());
            }
        }
        indexBar.setLetters(letters);
        if (adapter != null) {
            // The adapter gets the sorted copy, and that copy is what getData and the decoration
            // read afterwards.
            adapter.setNewData(list);
        }
    }

    /**
     * The text in upper-case Latin letters, Chinese characters as their pinyin.
     */
    static String toPinyin(String text) {
        // Null and empty text both give "", which setNewData tags as "#".
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            if (transliterator == null) {
                // Han-Latin writes Chinese characters as pinyin with tone marks, and Latin-ASCII
                // then turns the marked letters into plain ASCII.
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            text = transliterator.transliterate(text);
        } catch (RuntimeException ignore) {
            // Without transliteration data the text is indexed as it is.
        }
        // Removing the spaces between syllables makes the pinyin compare as one word. Locale.ROOT
        // makes upper-casing the same on every device locale.
        return text.replace(" ", "").toUpperCase(Locale.ROOT);
    }

    /**
     * Puts the first row carrying the letter at the top of the list with no offset; a letter with
     * no rows, or no adapter, leaves the list where it is.
     */
    private void scrollToLetter(String letter) {
        List<T> data = getData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (letter.equals(data.get(i).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * The index letter above the first row of each letter.
     */
    private class TagDecoration extends RecyclerView.ItemDecoration {

        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bgPaint = new Paint();
        private final int height = ResUtil.dp2px(26);

        TagDecoration() {
            textPaint.setTextSize(ResUtil.dp2px(13));
            textPaint.setColor(ResUtil.getResColor(R.color.text_66));
            bgPaint.setColor(ResUtil.getResColor(R.color.comm_divider_e3));
        }

        /**
         * Returns a tag only for the first row of its group, and null for other rows or for a
         * position outside the data, such as a view with no adapter position. Example: with tags
         * B, B, C, position 0 gives "B", 1 gives null and 2 gives "C".
         */
        private String tagAt(int position) {
            List<T> data = getData();
            int index = position;
            if (data == null || index < 0 || index >= data.size()) {
                return null;
            }
            String tag = data.get(index).getBaseIndexTag();
            if (index > 0 && TextUtils.equals(tag, data.get(index - 1).getBaseIndexTag())) {
                return null;
            }
            return tag;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only rows that start a group get the header's height as space above them.
            outRect.set(0, tagAt(parent.getChildAdapterPosition(view)) != null ? height : 0, 0, 0);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                String tag = tagAt(parent.getChildAdapterPosition(child));
                if (tag != null) {
                    // The header fills the gap reserved above this child, from its top minus the
                    // header's height down to its top.
                    int bottom = child.getTop();
                    c.drawRect(parent.getPaddingLeft(), bottom - height, parent.getWidth() - parent.getPaddingRight(), bottom, bgPaint);
                    // Drawn 15 dp in from the padding, with the same ascent and descent centring
                    // the letter bar uses.
                    c.drawText(tag, parent.getPaddingLeft() + ResUtil.dp2px(15), bottom - height / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
                }
            }
        }
    }
}
