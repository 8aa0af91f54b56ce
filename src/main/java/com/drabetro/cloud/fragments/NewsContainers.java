/*
 * Hosts the child news channels of one parent menu as pages in a swipeable pager, with a tab strip
 * and a button that opens the channel picker. bindData stores the parent menu; then initData,
 * initView and afterViewInit build the page list, the adapter and the header, and start
 * loadMenuData. loadMenuData runs on a one-shot background thread: it merges the server's channel
 * groups with the selection stored in the database, publishes the groups to AppData and signals
 * the fragment's handler to refresh the pager and tabs. EventBus events later add, remove, reorder
 * or select tabs and show or hide the audio control, while the page listener switches colors,
 * tracking and which child page is paused or resumed. Lifecycle calls such as pause, resume, back
 * and reload are forwarded to the page at currentIndex.
 */
package com.drabetro.cloud.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.HomeBaseActivity;
import com.drabetro.cloud.activities.IndicatorSelectAty;
import com.drabetro.cloud.adapters.NewsPageAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.database.DatabaseManager;
import com.drabetro.cloud.database.EntityDao;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.cloud.entities.EBCategoryEntity;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.gservice.utils.FlagStore;
import com.drabetro.cloud.helper.MenuUpdateChecker;
import com.drabetro.cloud.service.FiveAudioPlayService;
import com.drabetro.cloud.service.VoiceReadService;
import com.drabetro.cloud.statistics.PageTracker;
import com.drabetro.cloud.views.AudioVoiceControlView;
import com.drabetro.cloud.views.NavigationState;
import com.drabetro.cloud.views.SlideViewPager;
import com.drabetro.common.EBVoiceReadActionEntity;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.StringUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.helper.StatusBarHelper;
import com.nortato.base.util.TextHelper;
import com.viewpagerindicator.TabPageIndicator;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 包含新闻频道，次导航Fragment
 */
@SuppressLint({"ValidFragment", "UseSparseArrays"})
public class NewsContainers extends BaseFragment implements AdapterView.OnItemClickListener
{
    // Pages shown by the adapter; filled by initData for a parent without children, or by the
    // background merge in loadMenuData for a parent with children.
    protected ArrayList<MenuChildEntity> menuChildList = null;  // 默认展示的菜单数列
    // Parent menu set through bindData; while it is null, no single-page entry is built and no
    // header is inflated.
    protected MenuEntity menuEntity = null;                     // 父类菜单对象
    protected TabPageIndicator tabIndicator;                    // 滑动条
    protected View indicatorLine;                               // 滑动条底部line
    protected SlideViewPager slideViewPager;                    // 页面滑动控件
    protected NewsPageAdapter pageAdapter;
    // Index of the page now shown; the page listener, the EventBus handler and onFragmentResume
    // keep it in step with the pager.
    protected int currentIndex;                                 // 当前坐标
    protected View dragView;                                    // 拖动TextView
    protected View dragViewLayout;                              // 拖动View
    protected View headerView;                                  // Adapter | 导航布局
    // Group key of the recommended channels in the indicator list and in the group map built by
    // loadMenuData; that group sits at index 1 when present.
    protected int recommendIndicatorId = -2;                    // 推荐ID
    // Group key of the parent's own submenu group, placed at index 0 of the indicator list.
    protected int subscribeIndicatorId = -1;                    // 订阅ID
    // Parent id set in loadMenuData; it keys the stored version, the database rows, the AppData
    // entries and the extra sent to the picker screen.
    protected int menuId;                                       // 当前次导航父类ID
    private ViewStub headerStub;
    // Cleared, together with the tab strip's update count, when the first tab is selected.
    public boolean hasNewUpdate;                                // 当前子页是否有是更新
    protected View shadowView;                                  // 偏移阴影
    // Created in initData and used by every database call in this class.
    private EntityDao<MenuChildEntity> entityDao;               // 数据库处理事务
    // Child page that receives the forwarded pause, resume, back and need-back calls.
    protected BaseFragment currentFragment;                     // 当前页面数据
    // Label handed to the adapter; when absent, the parent menu name is used instead.
    protected String pageSource;                                
    // Tracking path: each selected tab name is appended after a slash, and the whole path goes to
    // PageTracker.
    protected String pageSourcePath;                            
    private ImageView updateIndicator;                          // 更新标志
    protected AudioVoiceControlView voiceControlView;           // 音频控制

    @Override
    public void bindData(MenuEntity menuEntity) {
        // initData and initView read this field, so it has to be set before them for the pages and
        // the header to be built.
        this.menuEntity = menuEntity;
    }

    /**
     * 初始化默认数据
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // For a parent without children, this single entry becomes the only page, copied from the
        // parent's own fields.
        menuChildList = new ArrayList<MenuChildEntity>();
        if (menuEntity != null && !menuEntity.isHaschild()) {
            MenuChildEntity menuChild = new MenuChildEntity(menuEntity.getSort(), menuEntity.getListid(), menuEntity.getName(),
                    menuEntity.getIcon(), menuEntity.getIconcolor(), menuEntity.getAppid(), menuEntity.getChannelId(), menuEntity.getShare_menu_id(), menuEntity.getShare_menu_site_id());
            menuChild.setCohereType(menuEntity.getCohereType());
            menuChild.setChannelBanner(menuEntity.getChannelBanner());
            menuChild.setRealMenuType(menuEntity.getRealMenuType());
            menuChild.setType(menuEntity.getType());
            // For a "share_menu" parent, the shared menu id serves as both menu id and parent id
            // of the page.
            menuChild.setMenuid(TextUtils.equals("share_menu", menuEntity.getType()) ? menuEntity.getShare_menu_id() : menuEntity.getMenuid());
            menuChild.setParentid(TextUtils.equals("share_menu", menuEntity.getType()) ? menuEntity.getShare_menu_id() : menuEntity.getMenuid()); 
            Log.d("NewsContainers", "initData: " + menuChild.getName());
            menuChildList.add(menuChild);
        }
        if (getArguments() != null) {
            pageSource = getArguments().getString("pageSource");
            // The path starts as the pageChangeSource argument, a slash, and the first submenu
            // name, or nothing after the slash when there is no submenu; for example, source
            // "home" with first child "Local" gives "home/Local".
            pageSourcePath = getArguments().getString("pageChangeSource") + "/" + (menuEntity == null ? "" : menuEntity.getSubmenu() == null ? "" : menuEntity.getSubmenu().size() <= 0 ? "" : menuEntity.getSubmenu().get(0).getName());
        }
        // afterViewInit and the background merge both use this DAO, so initData has to run before
        // them.
        entityDao = new EntityDao<MenuChildEntity>(currentActivity);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the two registrations made in afterViewInit.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void afterViewInit() {
        // pageAdapter is created in initView, so this relies on initView having run first.
        pageAdapter.setMenuEntity(menuEntity);                  // 设置父类菜单
        loadMenuData(menuEntity);                               // 读取菜单数据
        // This registration form names the receiving method: category edits go to EBCategoryUpdate
        // and audio visibility events go to onUpdateUI.
        EventBus.getDefault().register(this, "EBCategoryUpdate", EBCategoryEntity.class);
        EventBus.getDefault().register(this, "onUpdateUI", EBAudioVoiceVisiEntity.class);
    }

    /**
     * @param event 接受事件，控制音频视图显示
     */
    public void onUpdateUI(EBAudioVoiceVisiEntity event) {
        // Status 1 hides the control; statuses 2, 3 and 4 show it only for items under this parent
        // menu. Statuses 3 and 4 also push a play state: updateVoiceControl sends 3 while reading
        // or playing and 4 otherwise, which map to state 1 and state 2 here.
        switch (event.status) {
            case 1:
                voiceControlView.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
                // An item whose root menu id differs from this parent's id hides the control, so
                // each container shows only audio belonging to its own parent menu.
                if (event.newItem.getRootMenuId() != menuEntity.getMenuid()) {
                    voiceControlView.setVisibility(View.GONE);
                    return;
                } else {
                    voiceControlView.setVisibility(View.VISIBLE);
                    // 102 is passed while the voice read service holds an item, otherwise 101; the
                    // same choice is made for the state entity below.
                    voiceControlView.setType(VoiceReadService.currentItem != null ? 102 : 101);
                    voiceControlView.setVoiceEntity(event);
                }
                if (event.status == 3 || event.status == 4) {
                    int state = event.status == 3 ? 1 : 2;
                    voiceControlView.onUpdateUI(new EBVoiceReadActionEntity(state, VoiceReadService.currentItem != null ? 102 : 101));
                }
                break;
        }
    }

    /**
     * 更新指标父类id
     * @param indicatorEntity 指标
     */
    private void updateIndicatorParentIds(IndicatorEntity indicatorEntity) {
        // Nothing to do when neither the groups nor the recommend list exist.
        if (indicatorEntity == null || (indicatorEntity.getList() == null && indicatorEntity.getRecommend() == null)) {
            return;
        }
        // Each recommended channel is re-parented to this container's menu id, so later database
        // queries by parentid match it.
        for (int i = 0; indicatorEntity.getRecommend() != null && i < indicatorEntity.getRecommend().size(); i++) {
            MenuChildEntity entity = indicatorEntity.getRecommend().get(i);
            if (entity != null) {
                entity.setParentid(menuEntity.getMenuid());
            }
        }
        // Walks the groups in order; the first null group, or the first group without children,
        // ends the walk and leaves later groups unchanged.
        for (int i = 0; indicatorEntity.getList() != null && i < indicatorEntity.getList().size(); i++) {
            IndicatorEntity.Indicator indicator = indicatorEntity.getList().get(i);
            if (indicator != null && indicator.getChildren() != null) {
                for (int j = 0; j < indicator.getChildren().size(); j++) {
                    MenuChildEntity entity = indicator.getChildren().get(j);
                        if (entity != null) {
                            entity.setParentid(menuEntity.getMenuid());
                        }
                    }
                } else {
                    break;
                }
            }
        }

    /**
     * 更新菜单父类Id
     * @param menuEntity 父类菜单
     */
    private void updateSubmenuParentIds(MenuEntity menuEntity) {
        // Same re-parenting for the given submenu list, but using the field's menu id rather than
        // the argument's.
        if (menuEntity == null || menuEntity.getSubmenu() == null) {
            return;
        }
        for (int i = 0; i < menuEntity.getSubmenu().size(); i++) {
            MenuChildEntity entity = menuEntity.getSubmenu().get(i);
            if (entity != null) {
                entity.setParentid(this.menuEntity.getMenuid());
            }
        }
    }

    /**
     * @param menuEntity 读取父类菜单数据，判断数据是否需要更新
     */
    private void loadMenuData(final MenuEntity menuEntity) {
        // Only parents with children have channel groups to merge; a parent without children keeps
        // the single page built in initData.
        if (menuEntity == null || !menuEntity.isHaschild()) {
            return;
        }
        if (this.menuEntity.getSubmenu() != null) {
            final IndicatorEntity subEntity = AppData.getInstance().getSubEntity(currentActivity);
            menuId = menuEntity.getMenuid();
            // A new thread is started for each call and quit at the end of its single message, so
            // the merge and the database work stay off the main thread.
            final HandlerThread loadData = new HandlerThread("loaddata");
            loadData.start();
            Handler loadHandler = new Handler(loadData.getLooper()) {
                @SuppressWarnings("unchecked")
                @TargetApi(Build.VERSION_CODES.ECLAIR)
                @Override
                public void handleMessage(Message msg) {
                    // Parent ids are set first, so the entries saved or compared below carry this
                    // container's id.
                    updateIndicatorParentIds(subEntity);
                    updateSubmenuParentIds(menuEntity);
                    ArrayList<IndicatorEntity.Indicator> indicatorList = new ArrayList<IndicatorEntity.Indicator>();
                    List<IndicatorEntity.Indicator> tempIndicatorList = new ArrayList<IndicatorEntity.Indicator>();
                    HashMap<Integer, List<MenuChildEntity>> tempHashMap = new HashMap<Integer, List<MenuChildEntity>>();
                    if(null != subEntity && null != subEntity.getList()){
                        tempIndicatorList.addAll(subEntity.getList());
                    }
                    for (int i = 0; i < tempIndicatorList.size(); i++) {
                        // indicatorList gets copies holding only id and name, which serve as group
                        // headers; the children stay reachable through tempIndicatorList and,
                        // later, the group map.
                        IndicatorEntity.Indicator subIndicator = new IndicatorEntity().new Indicator();
                        subIndicator.setId(tempIndicatorList.get(i).getId());
                        subIndicator.setName(tempIndicatorList.get(i).getName());
                        indicatorList.add(subIndicator);

                        for (int j = 0; j < tempIndicatorList.get(i).getChildren().size(); j++) {
                            MenuChildEntity subMenuChild = tempIndicatorList.get(i).getChildren().get(j);
                            // -1 marks every server channel as not shown; the ones chosen by the
                            // merge below are set to 0.
                            subMenuChild.setIsuse(-1);
                        }
                    }
                    List<MenuChildEntity> tempList = menuEntity.getSubmenu();
                    if (tempList != null) {
                        IndicatorEntity.Indicator subIndicator = new IndicatorEntity().new Indicator();
                        subIndicator.setId(subscribeIndicatorId);
                        subIndicator.setName(currentActivity.getString(R.string.subscribe_default));
                        // Both lists receive the submenu group at index 0, so the header list and
                        // the child lists line up by position.
                        indicatorList.add(0, subIndicator);
                        subIndicator.setChildren(tempList);
                        tempIndicatorList.add(0, subIndicator);
                    }
                    if (subEntity != null) {
                        List<MenuChildEntity> loadRecommendList = subEntity.getRecommend();
                        if (loadRecommendList == null) {
                            // A missing recommend list becomes an empty group, so the recommend
                            // group still appears at index 1.
                            loadRecommendList = new ArrayList<MenuChildEntity>();
                        }
                        IndicatorEntity.Indicator subIndicator = new IndicatorEntity().new Indicator();
                        subIndicator.setId(recommendIndicatorId);
                        for (MenuChildEntity content : loadRecommendList) {
                            content.setIsuse(-1);
                            // The recommend flag lets the merge below find the same channel again
                            // in the recommend group.
                            content.setRecommend(true);
                        }
                        subIndicator.setName(currentActivity.getString(R.string.recommed));
                        indicatorList.add(1, subIndicator);
                        subIndicator.setChildren(loadRecommendList);
                        tempIndicatorList.add(1, subIndicator);
                    }
                    int currentVersion = XmlUtils.getInstance(currentActivity).getKeyIntValue("last_version" + menuId, 0);
                    // Example: a stored version of 3 and a server version of 4 store 4 and delete
                    // every saved row of this parent, so the stored selection is dropped before
                    // the query below. An equal or lower server version keeps the rows.
                    if (menuEntity.getVersion() > currentVersion) {
                        XmlUtils.getInstance(currentActivity).saveKey("last_version" + menuId, menuEntity.getVersion());
                        // 数据删除
                        DatabaseManager.getInstance(currentActivity).delete(entityDao, MenuChildEntity.class, "parentid =?",
                                new String[]{String.valueOf(menuId).trim()});// 菜单parentid
                    }
                    List<MenuChildEntity> loadList = (List<MenuChildEntity>) DatabaseManager.getInstance(currentActivity).query(
                            entityDao, MenuChildEntity.class, "menuchilds", " where parentid =?", new String[]{String.valueOf(menuId).trim()});
                    // No stored selection: the whole submenu list becomes the shown pages in
                    // server order, with sort 0, 1, 2 and so on, and each entry is saved for the
                    // next merge.
                    if (loadList == null) {
                        if (tempList != null) {
                            for (int i = 0; i < tempList.size(); i++) {
                                MenuChildEntity menuChild = tempList.get(i);
                                menuChild.setParentid(menuId);
                                menuChild.setSort(i);
                                menuChild.setIsuse(0);
                                menuChildList.add(menuChild);
                                saveMenuChild(menuChild);
                            }
                        }
                        // Each group id maps to its children; when there are no groups, only the
                        // submenu list is mapped, under the subscribe key.
                        if (tempIndicatorList.size() > 0) {
                            for (int i = 0; i < tempIndicatorList.size(); i++) {
                                List<MenuChildEntity> childMenuChild = tempIndicatorList.get(i).getChildren();
                                tempHashMap.put(tempIndicatorList.get(i).getId(), childMenuChild);
                            }
                        } else {
                            if (tempList != null) {
                                tempHashMap.put(subscribeIndicatorId, tempList);
                            }
                        }
                    } else {
                        // Merge with the stored selection. Stored order is kept, each entry is
                        // replaced by the server's object so server fields win, and stored ids the
                        // server no longer sends are deleted from the database.
                        // Rows come back in id order; the stored order is their sort.
                        Collections.sort(loadList, (a, b) -> a.getSort() - b.getSort());
                        // Ids in stored order and in server order, with a map from id to entry for
                        // each side.
                        List<Integer> loadMenuIds = new ArrayList<Integer>();
                        List<Integer> netMenuIds = new ArrayList<Integer>();

                        SparseArray<MenuChildEntity> loadMenuIdsTags = new SparseArray<MenuChildEntity>();
                        SparseArray<MenuChildEntity> netMenuIdsTags = new SparseArray<MenuChildEntity>();

                        if (loadList != null){
                            for (int i = 0; i < loadList.size(); i++) {
                                loadMenuIds.add(loadList.get(i).getMenuid());
                                loadMenuIdsTags.put(loadList.get(i).getMenuid(), loadList.get(i));
                            }
                        }
                        // With groups present, every group's children count as server channels;
                        // otherwise the submenu list alone does.
                        if (tempIndicatorList.size() > 0) {// 服务器端数据不为空
                            for (int i = 0; i < tempIndicatorList.size(); i++) {
                                List<MenuChildEntity> childMenuChild = tempIndicatorList.get(i).getChildren();
                                for (int j = 0; j < childMenuChild.size(); j++) {
                                    netMenuIds.add(childMenuChild.get(j).getMenuid());
                                    netMenuIdsTags.put(childMenuChild.get(j).getMenuid(), childMenuChild.get(j));
                                }
                                tempHashMap.put(tempIndicatorList.get(i).getId(), tempIndicatorList.get(i).getChildren());
                            }
                        } else {
                            if (tempList != null) {
                                for (int i = 0; i < tempList.size(); i++) {
                                    netMenuIds.add(tempList.get(i).getMenuid());
                                    netMenuIdsTags.put(tempList.get(i).getMenuid(), tempList.get(i));
                                }
                                tempHashMap.put(subscribeIndicatorId, tempList);
                            }
                        }
                        // Example: stored ids 7, 3, 9 and server ids 3, 7 give pages 7 then 3,
                        // using the server objects, and the row for 9 is deleted from the
                        // database.
                        for (int i = 0; i < loadMenuIds.size(); i++) {
                            if (netMenuIds.contains(loadMenuIds.get(i))) {
                                MenuChildEntity menuChild = netMenuIdsTags.get(loadMenuIds.get(i));
                                menuChild.setParentid(menuId);
                                menuChild.setIsuse(0);
                                menuChildList.add(menuChild);
                                // The matching entry in the channel's category group, looked up
                                // through getCategoryid, is also flagged as shown and given this
                                // parent id.
                                for (MenuChildEntity menu : tempHashMap.get(menuChild.getCategoryid())) {
                                    if (menu.getMenuid() == menuChild.getMenuid()) {
                                        menu.setParentid(menuId);
                                        menu.setIsuse(0);
                                    }
                                }
                                // A recommended channel also appears in the recommend group, so
                                // that copy gets the same flags.
                                if (menuChild.isRecommend()) {
                                    for (MenuChildEntity menu : tempHashMap.get(recommendIndicatorId)) {
                                        if (menu.getMenuid() == menuChild.getMenuid()) {
                                            menu.setParentid(menuId);
                                            menu.setIsuse(0);
                                        }
                                    }
                                }
                            } else {
                                MenuChildEntity menuChild = loadMenuIdsTags.get(loadMenuIds.get(i));
                                deleteMenuChild(menuChild);
                            }
                        }
                    }
                    // Published under menuId: the group headers, and the map from group id to its
                    // channels.
                    AppData.getInstance().setMenus(currentActivity, indicatorList, menuId);
                    AppData.getInstance().setMenusHashMap(currentActivity, menuId, tempHashMap);
                    // menuChildList is complete before this message is sent; the page and tab
                    // refresh happens in the fragment's handler.
                    NewsContainers.this.handler.sendEmptyMessage(1);
                    loadData.quit();
                }
            };
            loadHandler.sendEmptyMessage(1);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (currentActivity.isFinishing()) {
                return;
            }
            pageAdapter.updateMenuChildren(menuChildList);
            if (pageAdapter.getFragment(0) != null) {
                currentFragment = pageAdapter.getFragment(0);
            }
            tabIndicator.notifyDataSetChanged();
        }
    };

    /**
     * 初始化界面
     * @param rootView 根布局
     */
    @Override
    protected void initView(View rootView) {
        // The header stub is inflated only for a parent with children; otherwise tabIndicator,
        // dragView and the other header views stay null.
        headerStub = (ViewStub) findView(R.id.newscontainer_header);
        slideViewPager = (SlideViewPager) findView(R.id.card_news_container_slideViewPager);
        // The adapter starts from menuChildList as initData left it. For a parent with children,
        // that list stays empty until the merge finishes.
        pageAdapter = createPageAdapter();
        slideViewPager.setAdapter(pageAdapter);
        if (menuEntity != null) {
            if (menuEntity.isHaschild()) {
                headerView = headerStub.inflate();
                initTabIndicator(headerView);
            } else {
                // Without children there is no tab strip, so the single page is made current here.
                if (pageAdapter.getCount() > 0 && pageAdapter.getFragment(0) != null) {
                    currentFragment = pageAdapter.getFragment(0);
                }
            }
        }
        // Restores the audio control for playback that is already running when the view is built.
        updateVoiceControl();
    }
    
    /**
     * 语音初始化，若当前正在播放或者停止
     */
    private void updateVoiceControl() {
        voiceControlView = (AudioVoiceControlView) findView(R.id.voice_read_control);
        // Voice reading takes precedence over the audio player when both hold an item. Status 3
        // means reading or playing, and 4 means neither.
        if (VoiceReadService.currentItem != null) {
            onUpdateUI(new EBAudioVoiceVisiEntity(VoiceReadService.isReading ? 3 : 4, VoiceReadService.currentItem));
        } else if (FiveAudioPlayService.currentItem != null) {
            onUpdateUI(new EBAudioVoiceVisiEntity(FiveAudioPlayService.isPlaying ? 3 : 4, FiveAudioPlayService.currentItem));
        }
    }

    /**
     * 子类重写
     * @return 返回与子类相应的Adapter
     */
    protected NewsPageAdapter createPageAdapter() {
        // Subclasses may override this to supply a different adapter; pageSource is used as the
        // label when given, otherwise the parent menu name.
        return new NewsPageAdapter(getChildFragmentManager(), menuChildList, pageSource == null ? menuEntity.getName() : pageSource, changeViewByLink);
    }

    /**
     * 初始化导航条
     * @param rootView adapter根布局
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void initTabIndicator(View rootView) {
        // The pager already has its adapter from initView, which setViewPager of TabPageIndicator
        // requires. The header views are fetched here before updateHeaderLayout and
        // applyThemeColors use them.
        indicatorLine = rootView.findViewById(R.id.tabPageIndicator_line);
        shadowView = rootView.findViewById(R.id.shadow_backgound);
        shadowView.setVisibility(View.GONE);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        tabIndicator.setUnSelectTextColor(getResources().getColor(R.color.tab_color));
        tabIndicator.setTop(secondNavIsTop);
        tabIndicator.setViewPager(slideViewPager);
        tabIndicator.setOnPageChangeListener(createPageChangeListener());
        dragView = findView(rootView, R.id.mfragedragview);
        dragViewLayout = findView(rootView, R.id.mfragedragview_layout);
        dragViewLayout.setBackground(getResources().getDrawable(R.color.color_tv_background));
        // A click on the picker button reaches onClick in this fragment.
        dragViewLayout.setOnClickListener(this);
        updateHeaderLayout();
        updateIndicator = (ImageView) findView(R.id.update_indicator);
        // The update badge shows when MenuUpdateChecker reports an update for this parent; onClick
        // hides it once the picker is opened.
        if (MenuUpdateChecker.getInstance().hasUpdate(menuEntity, currentActivity)) {
            updateIndicator.setVisibility(View.VISIBLE);
        }
        applyThemeColors();
    }

    protected void updateHeaderLayout(){
        // A second navigation placed at the top takes the title height, unless that height is -1.
        if (secondNavIsTop && topTitleHeight != -1) {
            headerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, topTitleHeight));
        }
        if (dragView instanceof TextView) {
            TextView mDragView = (TextView) dragView;
            BgTool.setTextBgIcon(currentActivity, mDragView, R.string.txicon_heavy_snow, R.color.color_636363);
        }
    }

    /**
     * 电影模块展示模板
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void applyMovieTheme() {
        // Movie colors: movie text colors, and the movie background on the strip, the button and
        // the status bar, with the bottom line hidden. applyThemeColors undoes each of these.
        BgTool.setTextColorAndIcon(getContext(), (TextView) dragView, R.string.text_icon_small_add, R.color.color_movie_unselected_textcolor, true);
        tabIndicator.setIndicatorStartColor(
                getResources().getColor(R.color.color_movie_selected_textcolor));
        tabIndicator.setSelectTextColor(
                getResources().getColor(R.color.color_movie_selected_textcolor));
        tabIndicator.setUnSelectTextColor(getResources().getColor(R.color.color_movie_unselected_textcolor));
        tabIndicator.setBackground(getResources().getDrawable(R.color.color_movie_background));
        if (indicatorLine != null) {
            indicatorLine.setVisibility(View.GONE);
        }
        dragViewLayout.setBackground(getResources().getDrawable(R.color.color_movie_background));
        crossoverone.statuslib.StatusUtil.setUseStatusBarColor(getActivity(),getResources().getColor(R.color.color_movie_background));
        crossoverone.statuslib.StatusUtil.setSystemStatus(getActivity(), true, false);
    }

    /**
     * Android THEME初始化
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void applyThemeColors() {
        // Shows again the line that applyMovieTheme hides.
        if (indicatorLine != null) {
            indicatorLine.setVisibility(View.VISIBLE);
        }
       // The cast relies on the class-name check before it. Custom header colors apply only there,
       // when isMain() is true and a header setting exists.
       if (TextHelper.isEqual(getActivity().getComponentName().getClassName(), HomeAppFiveActivity.class.getName())
                && ((HomeAppFiveActivity) getActivity()).isMain() && ActivityUtils.hasHeaderSetting(getContext())) {
            BgTool.setTextColorAndIcon(getContext(), (TextView) dragView, R.string.text_icon_small_add, R.color.color_ffffff, true);
            // Index 0 is the selected color, used for the text and the indicator; index 1 is the
            // unselected color.
            int[] textColors = ActivityUtils.getMenuTextColor(getActivity());
            int backGround = ActivityUtils.getStausColor(getContext());
            tabIndicator.setSelectTextColor(textColors[0]);
            tabIndicator.setIndicatorStartColor(textColors[0]);
            tabIndicator.setUnSelectTextColor(textColors[1]);
            tabIndicator.setBackgroundColor(backGround);
            dragViewLayout.setBackgroundColor(backGround);
            indicatorLine.setBackgroundColor(backGround);
            StatusBarHelper.setStatusBar(getActivity(), false, backGround);
        } else {
            // Default colors: the theme color for the selected tab, fixed resource colors
            // elsewhere, and a white status bar passed to StatusBarHelper with true instead of
            // false.
            BgTool.setTextColorAndIcon(getContext(), (TextView) dragView, R.string.text_icon_small_add, R.color.color_909090, true);
            tabIndicator.setSelectTextColor(ActivityUtils.getThemeColor(getActivity()));
            tabIndicator.setIndicatorStartColor(
                    ActivityUtils.getThemeColor(getActivity()));
            tabIndicator.setUnSelectTextColor(
                    getResources().getColor(R.color.tab_color));
            tabIndicator.setBackground(
                    getResources().getDrawable(R.color.color_tv_background));
            dragViewLayout.setBackground(getResources().getDrawable(R.color.color_tv_background));
            indicatorLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_tv_background));
            StatusBarHelper.setStatusBar(getActivity(),true,ContextCompat.getColor(getContext(), R.color.color_ffffff));
        }
    }

    /**
     * @return 子类重写
     */
    protected PageChangeListener createPageChangeListener() {
        return new PageChangeListener();
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * 导航切换
         * @param position 当前位置
         */
        @Override
        public void onPageSelected(int position) {
            // currentIndex still holds the page being left, so this flag is set true for that tab;
            // the newly shown tab's flag is set false at the end.
            FlagStore.getInstance().setFlag(pageAdapter.getSourcePrefix() + "_" + pageAdapter.copyMenuChildren().get(currentIndex).getName(), true);
            // The selected page's parent id and menu id are published to NavigationState.
            NavigationState.getInstance().parentId = pageAdapter.getMenuChildArrayList().get(position).getParentid();
            NavigationState.getInstance().menuId = pageAdapter.getMenuChildArrayList().get(position).getMenuid();
            // Selecting the first tab clears the update marker on the strip.
            if (position == 0) {
                hasNewUpdate = false;
                tabIndicator.setUpdateNum(-1);
                tabIndicator.notifyDataSetChanged();
            }
            String type = pageAdapter.getMenuChildArrayList().get(position).getType();
            int menuId = pageAdapter.getMenuChildArrayList().get(position).getMenuid();
            // For a shared menu, the real type and the shared id decide the theme. The local
            // menuId hides the field of the same name.
            if (TextUtils.equals(type, "share_menu")) {
                type = pageAdapter.getMenuChildArrayList().get(position).getRealMenuType();
                menuId = pageAdapter.getMenuChildArrayList().get(position).getShare_menu_id();
            }
            // Only an "individual2" page with id 114 gets applyMovieTheme. Every other page
            // restores the default colors, so leaving that page resets them.
            if (type.equals("individual2")) {
                if (menuId == 114) {
                    applyMovieTheme();
                } else {
                    applyThemeColors();
                }
            } else {
                applyThemeColors();
            }
            // tab栏选项改变 滑动手段
            SplashStartEntity splashStartEntity = AppData.getInstance().getSplashStartEntity(currentActivity);
            // While the menu popup is showing, it is enabled only on the tab whose position equals
            // the config's getIsattention value, and then toggled.
            if (currentActivity instanceof HomeBaseActivity && splashStartEntity != null && splashStartEntity.getConfig() != null) {
                HomeBaseActivity homeBaseActivity = (HomeBaseActivity) currentActivity;
                if (homeBaseActivity.isMenuPopupShowing()) {
                    homeBaseActivity.setMenuPopupEnabled(position == splashStartEntity.getConfig().getIsattention());
                    homeBaseActivity.toggleMenuPopup();
                }
            }
            // Still the old index: the page being left has its web content reloaded and is paused
            // before currentIndex moves.
            pageAdapter.reloadWebFragment(currentIndex);
            if (lister != null)
                lister.onPageChanged(position, pageAdapter.getCount());
            if (pageAdapter.getCount() > currentIndex)
                pageAdapter.getFragment(currentIndex).onTabPauseFragment();
            currentIndex = position;
            // The new page becomes current and is resumed, so forwarded lifecycle calls reach it
            // from now on.
            currentFragment = pageAdapter.getFragment(currentIndex);
            currentFragment.onTabResumeFragment();
            if(changeViewByLink != null){
                changeViewByLink.changeView();
            }
            // Example: the path "home/Local" with "Sports" selected becomes "home/Local/Sports";
            // an empty path starts at the tab name.
            pageSourcePath = StringUtils.isEmpty(pageSourcePath) ? pageAdapter.copyMenuChildren().get(currentIndex).getName()
                    : pageSourcePath + "/" + pageAdapter.copyMenuChildren().get(currentIndex).getName();
            PageTracker.getInstance().trackPage(currentActivity, pageSourcePath, pageAdapter.copyMenuChildren().get(currentIndex).getName());
            FlagStore.getInstance().setFlag(pageAdapter.getSourcePrefix() + "_" + pageAdapter.copyMenuChildren().get(currentIndex).getName(), false);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public void onClick(View view) {
        // Opens the channel picker with the current index, the shown list and the parent id, then
        // applies the transition from AnimationUtil.
        if (view.getId() == R.id.mfragedragview_layout) {
            ArrayList<MenuChildEntity> tempMenuChilds = pageAdapter.getMenuChildArrayList();
            startActivity(new Intent(currentActivity, IndicatorSelectAty.class).putExtra("index",
                    currentIndex).putExtra("lists", tempMenuChilds).putExtra("menuID", menuId));
            AnimationUtil.setActivityAnimation(currentActivity, 0);
            // Opening the picker counts as seeing the update, so it is marked read and the badge
            // is hidden.
            if (updateIndicator.getVisibility() == View.VISIBLE) {
                MenuUpdateChecker.getInstance().markUpdateRead(menuEntity, currentActivity);
                updateIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newscontainer;
    }

    @Override
    public void reloadWebView() {
        super.reloadWebView();
        if (pageAdapter != null) {
            pageAdapter.reloadWebFragment(currentIndex);
        }
    }

    public LinkFragment getCurrentLinkFragment() {
        // Returns the current page only when the adapter reports a link page and the fragment is a
        // LinkFragment; otherwise returns null.
        if (pageAdapter != null && pageAdapter.isLinkPage(currentIndex) && pageAdapter.getFragment(currentIndex) instanceof LinkFragment) {
            return (LinkFragment) pageAdapter.getFragment(currentIndex);
        }
        return null;
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // The reload goes to the visible child only when the index lies within the adapter.
        if (pageAdapter != null && pageAdapter.getCount() > currentIndex && pageAdapter.getFragment(currentIndex) != null) {
            pageAdapter.getFragment(currentIndex).reloadData();
        }
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        // Pause and resume are forwarded to the visible child after the base class has handled
        // them.
        if (currentFragment != null) {
            currentFragment.onTabPauseFragment();
        }
    }

    @Override
    public void goBack() {
        super.goBack();
        if (currentFragment != null) {
            currentFragment.goBack();
        }
    }

    @Override
    public boolean isNeedBack() {
        // Back handling belongs to the visible child when one is set; otherwise the base class
        // decides.
        if (currentFragment != null) {
            return currentFragment.isNeedBack();
        } else {
            return super.isNeedBack();
        }
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        if (currentFragment != null) {
            currentFragment.onTabResumeFragment();
        }
    }

    public void EBCategoryUpdate(EBCategoryEntity entity) {
        // Events for other parents are ignored, so each container handles only its own channels.
        if (entity.getEntity() == null || entity.getEntity().getParentid() != menuEntity.getMenuid()) {
            return;
        }
        // Type 0 adds a page, 1 removes one, 2 replaces the whole list and 3 only selects a tab;
        // any other type does nothing.
        switch (entity.Type) {
            case 0: // 添加菜单
                // The new entry's sort is the current page count minus one: with 6 pages it gets
                // 5.
                entity.getEntity().setSort(pageAdapter.getCount() - 1);
                pageAdapter.addMenuChild(entity.getEntity());
                // The position carried by the event becomes the selected tab after the strip
                // redraws.
                currentIndex = entity.entity.getPosition();
                tabIndicator.notifyDataSetChanged();
                tabIndicator.setCurrentItem(currentIndex);
                break;

            case 1: // 移除菜单
                // The pager keeps its page in the shorter list, so the page being left does too.
                currentIndex = Math.min(currentIndex, pageAdapter.getCount() - 2);
                pageAdapter.removeMenuChild(entity.entity);
                tabIndicator.notifyDataSetChanged();
                break;
            case 2: // 重新排序
                if (entity.lists != null) {
                    List<MenuChildEntity> lists = entity.lists;
                    // The event's list replaces the pages, then the tab at the entity's position
                    // is selected.
                    pageAdapter.updateMenuChildren(lists);
                    tabIndicator.notifyDataSetChanged();
                    currentIndex = entity.entity.getPosition();
                    tabIndicator.setCurrentItem(currentIndex);
                }
                break;
            case 3: // 选中某项
                currentIndex = entity.position;
                tabIndicator.setCurrentItem(currentIndex);
                break;
            default:
                break;
        }
    }

    /**
     * 动态删除栏目
     * @param menu 栏目
     */
    public void deleteMenuChild(MenuChildEntity menu) {
        // Removes the stored row, so loadMenuData no longer reads this channel back as shown.
        DatabaseManager.getInstance(currentActivity).deleteEntity(entityDao, menu);
    }

    public void saveMenuChild(MenuChildEntity menu) {
        // Stored rows are what loadMenuData reads back, by parentid, as the shown selection.
        DatabaseManager.getInstance(currentActivity).saveEntity(entityDao, menu);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (pageAdapter != null && pageAdapter.getCount() > 0) {
            // Pause is passed to the page at currentIndex when the adapter has pages.
            pageAdapter.getFragment(currentIndex).onFragmentPause();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (pageAdapter != null && pageAdapter.getCount() > 0 && slideViewPager != null) {
            // currentIndex is read from the pager first, so the page actually shown receives the
            // resume.
            currentIndex = slideViewPager.getCurrentItem();
            pageAdapter.getFragment(currentIndex).onFragmentResume();
        }
    }
}
