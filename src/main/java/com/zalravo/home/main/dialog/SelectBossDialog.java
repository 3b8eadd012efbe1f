/*
 * Shows a list of EBoss entries with radio buttons and lets the user confirm one or ask to add
 * another through ICallback. show(List) opens the dialog, whose first opening runs onCreate to
 * build Adapter2, and then copies the list into the adapter. The adapter holds the current
 * selection, and tvOK passes it to callback.select without closing the dialog. The constructor
 * flags decide whether ivColse is shown and whether tvAdd is hidden. The ListView uses Adapter2;
 * the nested Adapter renders the same rows as a BaseQuickAdapter.
 */
package com.zalravo.home.main.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.R;
import com.zalravo.comm.data.entity.EBoss;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择车老板
 */
public class SelectBossDialog extends AlertDialog implements View.OnClickListener
{

    /**
     * Receives the confirm and add actions; it may be null, since each use is null-checked.
     */
    ICallback callback;

    Adapter2 mAdapter;

    ListView lvSelect;

    /**
     * When true, ivColse is visible and its click dismisses the dialog.
     */
    boolean close;

    /**
     * When true, tvAdd is hidden, so onClickAdd cannot be reached.
     */
    boolean closeAdd;
    public SelectBossDialog(Context context)
    {
        super(context, R.style.UserBossDialog);
    }

    public SelectBossDialog(Context context,boolean close)
    {
        super(context, R.style.UserBossDialog);
        this.close = close;
    }


    public SelectBossDialog(Context context,boolean close,boolean closeAdd)
    {
        super(context, R.style.UserBossDialog);
        this.close = close;
        this.closeAdd = closeAdd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(com.obnovan.minials.R.layout.user_select_boss);
        lvSelect = findViewById(com.obnovan.minials.R.id.lvSelect);
        findViewById(R.id.tvOK).setOnClickListener(this);
        findViewById(com.obnovan.minials.R.id.tvAdd).setOnClickListener(this);
        findViewById(com.obnovan.minials.R.id.tvAdd).setVisibility(closeAdd?View.GONE:View.VISIBLE);

        findViewById(com.example.liblease.R.id.ivColse).setVisibility(close?View.VISIBLE:View.GONE);
        findViewById(com.example.liblease.R.id.ivColse).setOnClickListener(this);
        mAdapter=new Adapter2();
        lvSelect.setAdapter(mAdapter);
    }

    public SelectBossDialog setCallback(ICallback callback)
    {
        this.callback = callback;
        return this;
    }

    public void show(List<EBoss> bossList)
    {
        // Showing first matters: onCreate runs during the first show and creates mAdapter, so the
        // data can only be applied afterwards. A null list leaves the previous rows in place.
        if(! isShowing()) super.show();

        if(mAdapter!=null&&bossList!=null)
        {
            mAdapter.replaceData(bossList);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == com.example.liblease.R.id.ivColse)
        {
            dismiss();
        } else if (v.getId() == R.id.tvOK)
        {
            // With no selection, a toast is shown and neither the callback nor dismiss runs.
            if (mAdapter.getSelectBoss() == null) {
                Toast.makeText(getContext(), "请选择", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog passes itself, so the callback decides whether to dismiss it.
            if (callback != null)
                callback.select(this, mAdapter.getSelectBoss());
        } else if (v.getId() == com.obnovan.minials.R.id.tvAdd)
        {
            if (callback != null)
                callback.onClickAdd(this);
        }
    }

    public interface ICallback
    {
        void onClickAdd(DialogInterface d);

        void select(DialogInterface d, EBoss selectBoss);
    }



    /**
     * Rebinds every row from the item's data; the selection lives in selectBoss, and setSelectBoss
     * redraws all rows.
     */
    class Adapter  extends BaseQuickAdapter<EBoss, BaseViewHolder> {
        public Adapter()
        {
            super(com.obnovan.minials.R.layout.user_select_boss_item);
        }
        EBoss selectBoss = null;
        int colorSelect = Color.parseColor("#ff5086fc");
        int color = Color.parseColor("#ff333333");

        public EBoss getSelectBoss()
        {
            return selectBoss;
        }

        public void setSelectBoss(EBoss selectBoss)
        {
            this.selectBoss = selectBoss;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, EBoss item) {

            View vLine =helper.getView(com.zalravo.ui.R.id.vLine);
            // The divider of the last row is hidden, so the list ends without a line.
            if(getData().size()-1==helper.getAdapterPosition()){
                vLine.setVisibility(View.INVISIBLE);
            }else {
                vLine.setVisibility(View.VISIBLE);
            }
            //初始化数据
            helper.setGone(com.example.liblease.R.id.tvDesc,false);
            // Bound views are reused, so the description, phone and status icon are reset to
            // hidden before this item's state is applied.
            helper.setGone(com.obnovan.minials.R.id.tvPhone ,false);
            helper.getView(com.obnovan.minials.R.id.ivExamineType).setVisibility(View.INVISIBLE);

            // The phone is shown for every item except one that equalsBoss reports as EBoss.EMPTY.
            if(!EBoss.EMPTY.equalsBoss(item)){
                helper.setGone(com.obnovan.minials.R.id.tvPhone ,true);
            }
            helper.setText(com.example.liblease.R.id.tvName, item.getCarrierBossName());
            helper.setText(com.obnovan.minials.R.id.tvPhone, item.getCarrierBossMobile());
            //风控



            if (!item.isRiskAudit()) {
                helper.setGone(com.obnovan.minials.R.id.ivExamineType, true).setImageResource(com.obnovan.minials.R.id.ivExamineType, R.drawable.base_yellow_question);
                helper.setGone(com.example.liblease.R.id.tvDesc, true).setText(com.example.liblease.R.id.tvDesc, "等待车老板完成认证");
            }

            // This check runs after the risk-audit check, so an item that matches both ends with
            // the second icon and text.
            if(item.isNoExamineType())
            {
                helper.setGone(com.obnovan.minials.R.id.ivExamineType, true).setImageResource(com.obnovan.minials.R.id.ivExamineType, R.drawable.base_yellow_plaint);
                helper.setGone(com.example.liblease.R.id.tvDesc, true).setText(com.example.liblease.R.id.tvDesc, "等待车老板同意");
            }

            // Selection is matched by carrier boss id, not by object identity, so it survives
            // reloads that create new objects; TextUtils.equals also treats two null ids as equal.
            boolean isSelect = selectBoss != null && TextUtils.equals(selectBoss.getCarrierBossId(), item.getCarrierBossId());
            // These child ids are registered with BaseQuickAdapter's item-child click handling.
            helper.addOnClickListener(com.obnovan.minials.R.id.rbSelect);
            helper.addOnClickListener(com.obnovan.minials.R.id.lyBoss);
            helper.setChecked(com.obnovan.minials.R.id.rbSelect,isSelect);
            helper.setTextColor(com.example.liblease.R.id.tvName,isSelect?colorSelect:color);
            helper.setTextColor(com.obnovan.minials.R.id.tvPhone,isSelect?colorSelect:color);
        }
    }

    /**
     * Adapter used by the ListView. Position 0 uses a compact top layout with only a name and a
     * radio button; every other position uses the full layout with phone, status icon and tip.
     */
    class Adapter2 extends BaseAdapter {
        EBoss selectBoss = null;
        int colorSelect = Color.parseColor("#ff5086fc");
        int color = Color.parseColor("#ff333333");
        /**
         * Filled only by replaceData, which copies the elements, so later changes to the caller's
         * list are not seen.
         */
        List<EBoss> mData =new ArrayList<>(5);

        public Adapter2(){}

        public void replaceData(List<EBoss> data)
        {
            // The selection is not cleared here, so getSelectBoss can still return an item that is
            // no longer in the list.
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();

    }
        public EBoss getSelectBoss()
        {
            return selectBoss;
        }

        public int getCount()
        {
            return mData.size();
        }

        @Override
        public EBoss getItem(int position)
        {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public int getViewTypeCount()
        {
            // Must agree with getItemViewType, which gives 0 for position 0 and 1 for any other
            // position, e.g. 1 for position 3.
            return 2;
        }

        @Override
        public int getItemViewType(int position)
        {
            return position==0?0:1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // convertView is never reused: every call inflates a fresh view, so visibility
            // defaults come from the layout and need no reset.
            EBoss item = getItem(position);

            // Same id-based match as in Adapter; when it holds, the name and phone take the
            // selection colour and the radio is checked.
            boolean isSelect = this.selectBoss != null && TextUtils.equals(selectBoss.getCarrierBossId(), item.getCarrierBossId());
            View view;
            if(getItemViewType(position)==0){
                view = View.inflate(getContext(),com.obnovan.minials.R.layout.user_select_boss_top_item,null);
                TextView tvName = view.findViewById(com.example.liblease.R.id.tvName);
                RadioButton rbSelect = view.findViewById(com.obnovan.minials.R.id.rbSelect);

                rbSelect.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        selectBoss=item;
                        notifyDataSetChanged();
                    }
                });
                rbSelect.setChecked(isSelect);
                tvName.setText(item.getCarrierBossName());
                tvName.setTextColor(isSelect?colorSelect:color);

            }else {
                view = View.inflate(getContext(),com.obnovan.minials.R.layout.user_select_boss_item,null);
                ImageView ivExamineType = view.findViewById(com.obnovan.minials.R.id.ivExamineType);
                TextView tvDesc = view.findViewById(com.example.liblease.R.id.tvDesc);
                RadioButton rbSelect = view.findViewById(com.obnovan.minials.R.id.rbSelect);
                TextView tvName = view.findViewById(com.example.liblease.R.id.tvName);
                TextView tvPhone = view.findViewById(com.obnovan.minials.R.id.tvPhone);
                 tvName.setText(item.getCarrierBossName());
                tvPhone.setText(item.getCarrierBossMobile());

                tvName.setTextColor(isSelect?colorSelect:color);
                tvPhone.setTextColor(isSelect?colorSelect:color);

                rbSelect.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        selectBoss = item;
                        notifyDataSetChanged();
                    }
                });

                rbSelect.setChecked(isSelect);


                if (!item.isRiskAudit()) {
                    ivExamineType.setVisibility(View.VISIBLE);
                    ivExamineType.setImageResource( R.drawable.base_yellow_question);
                }

                // This runs after the risk-audit check, so the plaint icon replaces the question
                // icon when both hold.
                if(item.isNoExamineType())
                {
                    ivExamineType.setVisibility(View.VISIBLE);
                    ivExamineType.setImageResource(R.drawable.base_yellow_plaint);
                }
                // The tip row appears only for a non-empty tip.
                if(!TextUtils.isEmpty(item.tip)){
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(item.tip);
                }
            }
            // A click anywhere on the row acts like its radio button: it stores this item and
            // redraws the whole list, so the highlight moves to rows with the matching id.
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    selectBoss = item;
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
