/*
 * A vertical search bar inflated from search_layout, made of a search icon, an edit field, a clear
 * button and a cancel text. As the text changes, afterTextChanged swaps the icon for the clear
 * button and adjusts the padding. The keyboard's search action trims the text, hides the keyboard
 * and reports the text through doSearchListener, while the cancel text calls doCancelSearch. A
 * listener must be set with setOnSearchListener, or both events are dropped.
 */
package com.zalravo.user.evaluate.wight;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravo.comm.utils.ResUtil;
import com.obnovan.minials.R;

public class SearchLayout extends LinearLayout implements View.OnClickListener,TextWatcher {

    private ImageView searchIv;
    private EditText searchEt;
    private TextView searchTv;

    /**
     * Receives search and cancel events; it stays null until setOnSearchListener is called, and
     * each caller checks it for null.
     */
    SeachContentListener seachContentListener;
    private ImageView imgClear;

    public void setOnSearchListener(SeachContentListener searchListener) {
        this.seachContentListener = searchListener;
    }

    public interface SeachContentListener {
        void doCancelSearch();

        void doSearchListener(String content);
    }
    /**
     * Pixel paddings computed once per instance for the two text states handled in
     * afterTextChanged.
     */
    int dp33 = ResUtil.dp2px(33);
    int dp40 = ResUtil.dp2px(40);
    int dp10 = ResUtil.dp2px(10);
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_tv) {
            if (seachContentListener != null) {
                seachContentListener.doCancelSearch();
            }
        }else if(v.getId() == R.id.img_clear){
            // Clearing the text also fires afterTextChanged with empty text, which brings back the
            // search icon and hides this button.
            searchEt.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text shows the icon with a left padding of 33dp; any text hides the icon and
        // shrinks the left padding to 10dp, while the right padding stays 40dp in both states.
        if(TextUtils.isEmpty(s)){
            searchIv.setVisibility(VISIBLE);
            imgClear.setVisibility(GONE);
            searchEt.setPadding(dp33,0,dp40,0);
        }else {
            searchIv.setVisibility(GONE);
            imgClear.setVisibility(VISIBLE);
            searchEt.setPadding(dp10,0,dp40,0);
        }
    }

    public SearchLayout(Context context) {
        super(context);
        init();
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Generic wrapper so the view fields can be assigned without casts.
     */
    private <T extends View> T findView(int resId) {
        return super.findViewById(resId);
    }

    private void init() {
        inflate(getContext(), R.layout.search_layout, this);
        setOrientation(LinearLayout.VERTICAL);
        searchIv = findView(R.id.search_iv);
        searchEt = findView(R.id.search_et);
        searchTv = findView(R.id.search_tv);
        imgClear = findView(R.id.img_clear);
        searchEt.addTextChangedListener(this);
        searchTv.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        // Returns true only for the search action, so that action is consumed; other actions
        // return false and keep their default handling. The content may be empty after trimming
        // and is still reported.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String searchContent = searchEt.getText().toString().trim();
                hideKeyboard(searchEt);
                if (seachContentListener != null) {
                    seachContentListener.doSearchListener(searchContent);
                }
                return true;
            }
            return false;
        });
    }

    public void setSearchEtHintText(String HintText){
        if(searchEt == null)return;
        searchEt.setHint(HintText);
    }
    public void setSearchEtContent(String str){
        if(searchEt == null)return;
        searchEt.setText(str);
    }
    /**
     * Returns false for a null view; the HIDE_NOT_ALWAYS flag leaves a keyboard that was shown
     * with SHOW_FORCED on screen.
     */
    public boolean hideKeyboard(View view) {
        if (view == null) {
            return false;
        }
        // 从窗口发送输入法命令
        InputMethodManager inputManager = (InputMethodManager)view.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐形输入键盘
        return  inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
