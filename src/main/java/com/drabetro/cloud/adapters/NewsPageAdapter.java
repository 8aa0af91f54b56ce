/*
 * Supplies a tabbed pager with one fragment per menu entry. Each entry with a non-null, non-empty
 * type becomes a fragment, chosen by its type, menu id or app id, with a Bundle of arguments and
 * the shared link listener. Edits go through pendingFragments: addMenuChild, removeMenuChild and
 * updateMenuChildren stage a new fragment list there, and commitPendingFragments swaps it in and
 * notifies the pager. Titles, ids and link checks find the menu entry by counting only shown
 * entries, so they stay aligned with the fragment list. setMenuEntity must be called before a
 * fragment is created for that fragment to see the parent menu.
 */
package com.drabetro.cloud.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.broken.fragments.BrokeTabFragment;
import com.drabetro.cloud.consult.fragment.ConsultTwoTabFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.BaiDuFragment;
import com.drabetro.cloud.fragments.IndividuationFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.LocalFragment;
import com.drabetro.cloud.fragments.MovieFragment;
import com.drabetro.cloud.fragments.NewsItemFragment;
import com.drabetro.cloud.fragments.PersonalFragment;
import com.drabetro.cloud.fragments.PoliticianFragment;
import com.drabetro.cloud.fragments.ReadmeFragment;
import com.drabetro.cloud.fragments.ServiceFragment;
import com.drabetro.cloud.fragments.TVFragment;
import com.drabetro.cloud.fragments.TvBroadcastFragment;
import com.drabetro.cloud.officialaccount.fragment.NewPublicPlatformFragment;
import com.drabetro.cloud.officialaccount.fragment.NewPublicPlatformOutFragment;
import com.drabetro.cloud.wechatandweibo.fragment.TwoWeiFragment;
import com.cytero.librarys.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 新闻首页Adapter
 */
public class NewsPageAdapter extends LazyFragmentPagerAdapter {

    /**
     * Built from menuChildList in order, skipping entries that are null or have an empty type.
     * removeMenuChild and reloadWebFragment map between the two lists by skipping the same entries.
     */
    protected List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Staging list for the next fragment list; it is empty between edits because
     * commitPendingFragments clears it after each swap.
     */
    protected List<BaseFragment> pendingFragments = new ArrayList<>();
    /**
     * Menu entries in display order, possibly including null or untyped entries that have no page;
     * never null after construction or updateMenuChildren.
     */
    protected List<MenuChildEntity> menuChildList;
    /**
     * Parent menu, read only while a fragment is being created, to decide the isInSecondMenu and
     * hideNav flags.
     */
    private MenuEntity menuEntity;
    protected BaseFragment.ChangeViewByLinkListener changeViewListener;
    /**
     * Joined to each entry name with '/' to form the pageSource argument.
     */
    protected String sourcePrefix;
    protected FragmentManager fragmentManager;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * A null list is replaced by an empty one, and fragments are built at once. menuEntity is
     * still null here, so every fragment made now gets false for isInSecondMenu and hideNav.
     */
    public NewsPageAdapter(FragmentManager manager, List<MenuChildEntity> menuChild, String prefix, BaseFragment.ChangeViewByLinkListener listener) {
        super(manager);
        this.fragmentManager = manager;
        menuChildList = menuChild == null ? new ArrayList<MenuChildEntity>() : menuChild;
        changeViewListener = listener;
        sourcePrefix = prefix;
        initFragments();
    }

    public void setMenuEntity(MenuEntity menuEntity) {
        this.menuEntity = menuEntity;
    }

    /**
     * Rebuilds fragments from menuChildList directly, without going through pendingFragments or
     * notifying the pager.
     */
    private void initFragments() {
        fragments.clear();
        for (MenuChildEntity childEntity : menuChildList) {
            if (childEntity != null && !StringUtils.isEmpty(childEntity.getType())) {
                fragments.add(createFragment(childEntity));
            }
        }
    }

    /**
     * Picks the fragment class from the entry type, then from the menu id for individual2 or the
     * app id for app, and fills a Bundle whose keys each fragment reads. The type must be
     * non-null, which the callers ensure by skipping entries with an empty type; a null entry
     * returns null.
     */
    protected BaseFragment createFragment(MenuChildEntity childEntity) {
        BaseFragment fragment;
        if (childEntity == null) {
            return null;
        }
        Bundle bundle = new Bundle();

        String type = childEntity.getType();
        int menuId = childEntity.getMenuid();
        Log.d("saveString", "setShareSiteId: " + childEntity.getShare_menu_site_id());
        // A shared menu borrows another menu's type and id. A null real type becomes empty, which
        // matches no branch and ends in a NewsItemFragment.
        if (TextUtils.equals("share_menu", type)) {
            type = childEntity.getRealMenuType() == null ? "" : childEntity.getRealMenuType();
            menuId = childEntity.getShare_menu_id();
        }
        if (type.equals("media")) {
            bundle.putInt("menu_id", menuId);
            bundle.putInt("share_menu_site_id", childEntity.getShare_menu_site_id());
            fragment = new ReadmeFragment();
        } else if (type.equals("link")) {
            bundle.putString("url", childEntity.getUrl());
            // True only when a parent menu is set, has children and has a non-empty submenu list;
            // the same test is repeated in the stream and app branches.
            bundle.putBoolean("isInSecondMenu", menuEntity != null && menuEntity.isHaschild() && menuEntity.getSubmenu() != null && menuEntity.getSubmenu().size() > 0);
            fragment = new LinkFragment();
        } else if (type.equals("stream")) {
            bundle.putSerializable("entity", childEntity);
            bundle.putBoolean("isInSecondMenu", menuEntity != null && menuEntity.isHaschild() && menuEntity.getSubmenu() != null && menuEntity.getSubmenu().size() > 0);
            fragment = new TvBroadcastFragment();
        } else if (type.equals("lbs")) {
            bundle.putSerializable("entity", childEntity);
            // createFragmentByType maps lbs to LocalFragment here; subclasses can override it.
            fragment = createFragmentByType(type);
        } else if (type.equals("individualization")) {
            bundle.putSerializable("entity", childEntity);
            fragment = createFragmentByType(type);
        } else if (type.equals("individual2")) {
            bundle.putInt("share_menu_site_id", childEntity.getShare_menu_site_id());
            // Menu ids 142, 113, 115 and 116 open a TVFragment and 114 opens a MovieFragment, each
            // given the id and the type string; any other id gets the entry and the individuation
            // fragment.
            switch (menuId) {
                case 142:
                    bundle.putInt("menu_id", menuId);
                    bundle.putString("type", type);
                    fragment = new TVFragment();
                    break;
                case 113:
                    bundle.putInt("menu_id", menuId);
                    bundle.putString("type", type);
                    fragment = new TVFragment();
                    break;
                case 114:
                    bundle.putInt("menu_id", menuId);
                    bundle.putString("type", type);
                    fragment = new MovieFragment();
                    break;
                case 115:
                    bundle.putInt("menu_id", menuId);
                    bundle.putString("type", type);
                    fragment = new TVFragment();
                    break;
                case 116:
                    bundle.putInt("menu_id", menuId);
                    bundle.putString("type", type);
                    fragment = new TVFragment();
                    break;
                default:
                    bundle.putSerializable("entity", childEntity);
                    fragment = createIndividuationFragment();
                    break;
            }
        } else if (type.equals("baidu")) {
            bundle.putSerializable("entity", childEntity);
            fragment = new BaiDuFragment();
        } else if (type.equals("app")) {
            // Paired cases share a branch, and an unknown app id falls back to a NewsItemFragment
            // through createFragmentByType(null).
            switch (childEntity.getAppid()) {
                case 213:
                case 209:
                    bundle.putSerializable("entity", childEntity);
                    bundle.putBoolean("isInSecondMenu", menuEntity != null && menuEntity.isHaschild() && menuEntity.getSubmenu() != null && menuEntity.getSubmenu().size() > 0);
                    fragment = new TvBroadcastFragment();
                    break;
                case 210:
                    bundle.putSerializable("entity", childEntity);
                    bundle.putBoolean("isInSecondMenu", menuEntity != null && menuEntity.isHaschild() && menuEntity.getSubmenu() != null && menuEntity.getSubmenu().size() > 0);
                    fragment = new BrokeTabFragment();
                    break;
                case 212:
                    bundle.putSerializable("entity", childEntity);
                    fragment = new ServiceFragment();
                    break;
                case 400:
                    bundle.putSerializable("entity", childEntity);
                    fragment = new PoliticianFragment();
                    break;
                case 308:
                    bundle.putSerializable("entity", childEntity);
                    fragment = new NewPublicPlatformOutFragment();
                    break;
                case 3008:
                    bundle.putSerializable("entity", childEntity);
                    bundle.putBoolean("isHome", childEntity.isHome());
                    fragment = new NewPublicPlatformFragment();
                    break;
                case 10015:
                case 10002:
                    bundle.putString("title", childEntity.getName());
                    bundle.putSerializable("entity", childEntity);
                    bundle.putBoolean("isInSecondMenu", menuEntity != null && menuEntity.isHaschild() && menuEntity.getSubmenu() != null && menuEntity.getSubmenu().size() > 0);
                    fragment = createConsultFragment();
                    break;
                case 10018:
                    bundle.putBoolean("hideBack", true);
                    // hideNav uses the same parent-menu test as isInSecondMenu; this case puts no
                    // entity in the Bundle.
                    bundle.putBoolean("hideNav", menuEntity != null && menuEntity.isHaschild() && menuEntity.getSubmenu() != null && menuEntity.getSubmenu().size() > 0);
                    fragment = createTwoWeiFragment();
                    break;
                default:
                    bundle.putSerializable("entity", childEntity);
                    fragment = createFragmentByType(null);
            }
        } else {
            bundle.putSerializable("entity", childEntity);
            fragment = createFragmentByType(null);
        }
        if (fragment != null) {

            // pageSource is the entry name alone when the prefix is empty, else prefix/name; for
            // example, prefix home and name Local give home/Local.
            bundle.putString("pageSource", StringUtils.isEmpty(sourcePrefix) ? childEntity.getName() : sourcePrefix + '/' + childEntity.getName());
            fragment.setArguments(bundle);
            fragment.setChangeViewByLink(changeViewListener);
        }
        return fragment;
    }

    /**
     * These factory hooks let subclasses swap the fragment class for these cases without changing
     * createFragment.
     */
    protected BaseFragment createIndividuationFragment() {
        return new IndividuationFragment();
    }

    protected BaseFragment createTwoWeiFragment() {
        return new TwoWeiFragment();
    }

    protected BaseFragment createConsultFragment() {
        return new ConsultTwoTabFragment();
    }

    /**
     * Only lbs and individualization have their own classes; null or any other value gives a
     * NewsItemFragment.
     */
    protected BaseFragment createFragmentByType(String type) {
        if ("lbs".equals(type)) {
            return new LocalFragment();
        } else if ("individualization".equals(type)) {
            return new PersonalFragment();
        } else {
            return new NewsItemFragment();
        }
    }

    /**
     * Position indexes the fragment list, which skips untyped entries, so it can differ from the
     * same entry's index in menuChildList.
     */
    public BaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Copies the given list so later changes by the caller do not reach the adapter. It builds
     * every fragment into pendingFragments, skipping null results, and swaps them in at once.
     */
    public void updateMenuChildren(List<MenuChildEntity> list) {
        this.menuChildList = list == null ? new ArrayList<MenuChildEntity>() : new ArrayList<>(list);
        pendingFragments.clear();
        for (MenuChildEntity child : menuChildList) {
            if (child != null && !StringUtils.isEmpty(child.getType())) {
                BaseFragment fragment = createFragment(child);
                if (fragment != null) {
                    pendingFragments.add(fragment);
                }
            }
        }
        commitPendingFragments();
    }

    /**
     * Replaces fragments with a copy of the staged list and clears the stage. Because
     * getItemPosition returns POSITION_NONE, the notify call makes the pager drop and re-request
     * every page.
     */
    public void commitPendingFragments() {
        if (fragments != null) {
            fragments = new ArrayList<>(pendingFragments);
            pendingFragments.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, so changes made through it do not update the fragment list.
     */
    public ArrayList<MenuChildEntity> getMenuChildArrayList() {
        return (ArrayList<MenuChildEntity>) menuChildList;
    }

    /**
     * Snapshot that callers can change without touching the adapter.
     */
    public List<MenuChildEntity> copyMenuChildren() {
        return new LinkedList<>(menuChildList);
    }

    /**
     * 添加栏目到adapter
     *
     * @param menuChild
     */
    public void addMenuChild(MenuChildEntity menuChild) {
        // Null or untyped entries are ignored, which keeps the entry list and fragment list
        // aligned.
        if (menuChild != null && !StringUtils.isEmpty(menuChild.getType())) {
            // An empty stage is first filled with the current fragments, so the new fragment is
            // appended after the pages already shown.
            if (pendingFragments.isEmpty()) {
                pendingFragments = new ArrayList<>(fragments);
            }
            pendingFragments.add(createFragment(menuChild));
            menuChildList.add(menuChild);
            commitPendingFragments();
        }
    }

    /**
     * 移除指定栏目
     *
     * @param MenuChild
     */
    public void removeMenuChild(MenuChildEntity MenuChild) {
        // Items are matched by menu id. Entries that are null or have an empty type have no
        // fragment, so the fragment index counts only the other entries.
        if (pendingFragments.isEmpty()) {
            // The stage starts from the current fragments so removals apply to what is shown. The
            // passed entry must be non-null, because its menu id is read on every step.
            pendingFragments = new ArrayList<>(fragments);
        }
        if (menuChildList != null) {
            int fragmentIndex = 0;
            // Example: for entries A (typed), B (empty type) and C (typed, menu id 5), removing id
            // 5 counts A as fragment 0 and skips B. It then removes C from menuChildList and from
            // pending index 1. Every entry with the matching id is removed, and i steps back so
            // the entry that slides into place is checked.
            for (int i = 0; i < menuChildList.size(); i++) {
                MenuChildEntity child = menuChildList.get(i);
                boolean shown = child != null && !StringUtils.isEmpty(child.getType());
                if (child != null && MenuChild.getMenuid() == child.getMenuid()) {
                    menuChildList.remove(i);
                    if (shown) {
                        pendingFragments.remove(fragmentIndex);
                    }
                    i--;
                } else if (shown) {
                    fragmentIndex++;
                }
            }
            commitPendingFragments();
        }
    }

    /**
     * Only a link page whose fragment exists is reloaded; other types and out-of-range positions
     * do nothing.
     */
    public void reloadWebFragment(int position) {
        MenuChildEntity child = getShownChild(position);
        if (child != null && "link".equals(child.getType()) && fragments.size() > position && fragments.get(position) != null) {
            fragments.get(position).reloadWebView();
        }
    }

    /**
     * Returns the entry for a pager position by counting only entries with a non-null, non-empty
     * type; for [A, null, B], position 1 gives B. Returns null past the end.
     */
    private MenuChildEntity getShownChild(int position) {
        int shown = 0;
        for (MenuChildEntity child : menuChildList) {
            if (child != null && !StringUtils.isEmpty(child.getType())) {
                if (shown == position) {
                    return child;
                }
                shown++;
            }
        }
        return null;
    }

    public boolean isLinkPage(int position) {
        MenuChildEntity child = getShownChild(position);
        return child != null && "link".equals(child.getType());
    }

    @Override
    public CharSequence getPageTitle(int position) {
       // A position with no shown entry makes the lookup return null and the call throw; the title
       // then falls back to the first shown entry.
       try{
           return getShownChild(position).getName();
       }catch (Exception e){
           return getShownChild(0).getName();
       }
    }

    public String getSourcePrefix() {
        return sourcePrefix;
    }

    @Override
    public String getItemId(int position) {
        // With no entries, the id is just the position as text.
        if (menuChildList == null || menuChildList.isEmpty()) {
            return "" + position;
        }
        MenuChildEntity entity = getShownChild(position);
        // Joins menu id, content id, site id and name with no separator; menu id 12, content id 0,
        // site id 3 and name News give 1203News.
        return "" + entity.getMenuid() + entity.getContentId() + entity.getSiteid() + entity.getName();
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be recreated on each notifyDataSetChanged, so a swapped fragment
        // list is always shown.
        return POSITION_NONE;
    }

}
