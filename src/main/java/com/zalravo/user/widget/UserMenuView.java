/*
 * Shows a three-column grid of menu shortcuts whose items carry count badges and forward taps to
 * an outside listener. showMenu picks the carrier set or the boss set, and each build makes a
 * fresh adapter, layout manager and data list. Later calls such as notifyDataSize,
 * onMenuShowListMarker, getMenuItemData and notifyItem read that adapter and find items by their
 * type code, so one of the build methods must run first. Until then adapter is null and these
 * calls throw NullPointerException.
 */
package com.zalravo.user.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.plugin.wisdom.widget.GridSpacingItemDecoration;
import com.zalravo.user.model.entity.EOrderCornerMarker;
import com.zalravo.user.model.entity.ESelfListMarker;
import com.obnovan.minials.R;

import java.util.ArrayList;
import java.util.List;

public class UserMenuView extends LinearLayout implements BaseQuickAdapter.OnItemClickListener{

    RecyclerView recycler_menu_three;

    public UserMenuView(Context context) {
        super(context);
        initView();
    }

    public UserMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.user_menu_view, this);
        setOrientation(LinearLayout.VERTICAL);
        recycler_menu_three = findViewById(R.id.recycler_menu_three);
        // Added once here, as each showMenu call only replaces the adapter.
        recycler_menu_three.addItemDecoration(new GridSpacingItemDecoration(3, 100, false));
    }

    public void showMenu(IRelation iRelation){
        // A relation that is not a carrier but for which isCys is true builds nothing, and any
        // earlier adapter stays in place.
        if (iRelation.isCarrier()) {
            showCarrierMenu();
        } else if (!iRelation.isCys()) {
            showBossMenu(iRelation);
        }
    }

    public void showCarrierMenu(){
        // The third MenuItem argument is the type code used to find items later. Type 1 receives
        // the breach count and type 2 the vehicle count; 20 is only the list's starting capacity.
        List<MenuItem> data = new ArrayList<>(20);
        data.add(new MenuItem(R.drawable.user_menu_fbkc, "车辆管理", 2));
        data.add(new MenuItem(R.drawable.user_menu_weiyue, "我的违约", 1));
        data.add(new MenuItem(R.drawable.user_menu_item_evaluation, "评价管理", 3));
        data.add(new MenuItem(R.drawable.carowner_pic, "车老板列表", 16));
        data.add(new MenuItem(R.drawable.pic_new, "回单押金", 24));
        adapter = new MenuOneAdapter();
        // The three columns match the span count of 3 given to the item decoration in initView.
        recycler_menu_three.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter.setNewData(data);
        recycler_menu_three.setAdapter(adapter);
        // The click listener must be attached to each new adapter, because the old adapter is
        // dropped.
        adapter.setOnItemClickListener(this);
    }

    public void showBossMenu(IRelation iRelation){
        // Differs from the carrier set by listing driver management, type 23, in place of the
        // carrier list, type 16, and by its order.
        List<MenuItem> data = new ArrayList<>(20);
        data.add(new MenuItem(R.drawable.user_menu_fbkc, "车辆管理", 2));
        data.add(new MenuItem(R.drawable.carreri_manager, "司机管理", 23));
        data.add(new MenuItem(R.drawable.user_menu_weiyue, "我的违约", 1));
        data.add(new MenuItem(R.drawable.user_menu_item_evaluation, "评价管理", 3));
        data.add(new MenuItem(R.drawable.pic_new, "回单押金", 24));
        adapter = new MenuOneAdapter();
        recycler_menu_three.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter.setNewData(data);
        recycler_menu_three.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Only items of type 1 and type 2 get new counts, and other items keep theirs. The whole list
     * is then redrawn, and a null marker throws as soon as the list has an item.
     */
    public void notifyDataSize(EOrderCornerMarker eOrderCornerMarker) {
        List<MenuItem> allList = adapter.getData();
        MenuItem menuItem;
        for (int i = 0; i < allList.size(); i++) {
            menuItem = allList.get(i);
            switch (menuItem.type){
                case 1:
                    menuItem.setMsgSize(eOrderCornerMarker.getMyBreakCount());
                    break;
                case 2:
                    menuItem.setMsgSize(eOrderCornerMarker.getVehicleManageNum());
                    break;
                default:
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Sets only the type 2 item, using the marker's vehicle count, and ignores a null marker.
     */
    public void onMenuShowListMarker(ESelfListMarker listMarker) {
        if (listMarker == null) {
            return;
        } else {
            int all = adapter.getData().size();
            for (int i = 0; i < all; i++) {
                MenuItem menuItem = adapter.getData().get(i);
                if (menuItem.type == 2) {
                    menuItem.setMsgSize(listMarker.getMyVehicle());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first item with the given type, or null when no item has it.
     */
    public MenuItem getMenuItemData(int type){
        List<MenuItem> temp = adapter.getData();
        int size = temp.size();
        MenuItem item = null;
        for(int i=0;i<size;i++){
            item = temp.get(i);
            if(item.type==type){
                return item;
            }
        }
        return null;
    }

    /**
     * Only signals a change; it does not put changeItem into the list. A caller should take the
     * item from getMenuItemData, change it, then call this. The index counts positions from 0, and
     * only the first match is refreshed, with changeItem passed as the payload.
     */
    public void notifyItem(MenuItem changeItem){
        int index = -1;
        for(MenuItem m:adapter.getData()){
            index++;
            if(m.type==changeItem.type){
                adapter.notifyItemChanged(index,changeItem);
                return;
            }
        }
    }

    /**
     * Sets the count on the first item whose type matches and redraws that one row, returning
     * true; it returns false when no item matches.
     */
    private boolean notifyData(BaseQuickAdapter adapter, List<MenuItem> menuItemList, int type, String size) {
        int all = menuItemList.size();
        for (int i = 0; i < all; i++) {
            MenuItem menuItem = menuItemList.get(i);
            if (menuItem.type == type) {
                menuItem.setMsgSize(size);
                adapter.notifyItemChanged(i);
                return true;
            }
        }
        return false;
    }

    MenuOneAdapter adapter;

    /**
     * Binds each MenuItem to one grid cell showing its title, icon and count badge.
     */
    class MenuOneAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

        public MenuOneAdapter() {
            super(R.layout.user_menu_recycler_one_item);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, MenuItem item) {
            // The tvName id comes from another module's R class, so this layout must use that id.
            helper.setText(com.example.liblease.R.id.tvName, item.title);
            helper.setImageResource(R.id.ivIcon, item.icon);
            helper.setText(R.id.tvSize, item.msgSize);
            // In this library's setGone the flag means visible, so false hides the badge. An empty
            // count or "0" shows no badge, a count of three or more characters shows as "99+" (for
            // example "120"), and a shorter one such as "42" shows as is.
            if (TextUtils.isEmpty(item.msgSize) || TextUtils.equals("0", item.msgSize)) {
                helper.setGone(R.id.tvSize, false);
                helper.setText(R.id.tvSize, "");
            } else {
                helper.setGone(R.id.tvSize, true);
                if (item.msgSize.length() >= 3) {
                    helper.setText(R.id.tvSize, "99+");
                } else {
                    helper.setText(R.id.tvSize, item.msgSize);
                }
            }
        }
    }

    com.zalravo.user.widget.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(com.zalravo.user.widget.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != this.onItemClickListener) {
            MenuItem menuItem = (MenuItem) adapter.getItem(position);
            this.onItemClickListener.onItemClick(menuItem);
        }
    }


}
