/*
 * Holds a personal menu as parsed parts (news groups, submenus, one service block and slides) and
 * turns them into one flat, sorted list of rows for display. getPersonalNewItems merges lists,
 * submenus and service into a single sequence ordered by sort value. It then expands each group
 * into PersonalNewItem rows and caches the result in personalNewItems. slides takes no part in
 * that list.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PersonalMenuEntity implements Serializable {
    private PersonalServiceEntity service;
    private List<PersonalNewsList> lists;
    private List<PersonalNewsList> submenus;
    private PersonalSlideEntity slides;
    private List<PersonalNewItem> personalNewItems;

    //getSubmenus有可能是service list
    public List<PersonalNewItem> getPersonalNewItems() {
        // The result is built once and cached. The setters do not clear the cache, so changes made
        // after the first call do not appear in later results.
        if (personalNewItems != null)
            return personalNewItems;
        // Copies both source lists into a new list, so the sort below does not reorder the stored
        // lists.
        List<PersonalNewsList> list = new ArrayList<>();
        for (int i = 0; lists != null && i < lists.size(); i++) {
            list.add(lists.get(i));
        }
        for (int i = 0; submenus != null && i < submenus.size(); i++) {
            list.add(submenus.get(i));
        }
        // The single service is wrapped in a PersonalNewsList that carries the service's own sort
        // value, so it sorts alongside the groups.
        if (service != null) {
            PersonalNewsList personalNewsList = new PersonalNewsList();
            personalNewsList.setServices(service);
            personalNewsList.setSort(service.getSort());
            list.add(personalNewsList);
        }
        // Sorts by descending sort value, so 3, 7, 5 become 7, 5, 3. Collections.sort is stable,
        // so ties keep the order lists, then submenus, then service.
        Collections.sort(list, new Comparator<PersonalNewsList>() {
            @Override
            public int compare(PersonalNewsList lhs, PersonalNewsList rhs) {
                return rhs.getSort() - lhs.getSort();
            }
        });
        personalNewItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PersonalNewsList personalNewsList = list.get(i);
            PersonalNewItem personalNewItem = new PersonalNewItem();
            // A group with a service yields one row. Otherwise a non-empty news list yields a
            // header row with part_name plus one row per item, so two items give three rows. A
            // non-empty submenu list yields a header row and one row holding all the submenus, and
            // a group with none of these is dropped.
            if (personalNewsList.getServices() != null) {
                personalNewItem.service = personalNewsList.getServices();
                personalNewItems.add(personalNewItem);
            } else if (personalNewsList.getLists() != null && personalNewsList.getLists().size() > 0) {
                personalNewItem.part_name = personalNewsList.getPart_name();
                personalNewItems.add(personalNewItem);
                for (int j = 0; j < personalNewsList.getLists().size(); j++) {
                    PersonalNewItem item = new PersonalNewItem();
                    item.newItem = personalNewsList.getLists().get(j);
                    personalNewItems.add(item);
                }
            } else if (personalNewsList.getSubmenus() != null && personalNewsList.getSubmenus().size() > 0) {
                personalNewItem.part_name = personalNewsList.getPart_name();
                personalNewItems.add(personalNewItem);
                PersonalNewItem item = new PersonalNewItem();
                item.submenus = personalNewsList.getSubmenus();
                personalNewItems.add(item);
            }
        }
        return personalNewItems;
    }

    public List<PersonalNewsList> getLists() {
        return lists;
    }

    public void setLists(List<PersonalNewsList> lists) {
        this.lists = lists;
    }

    public PersonalSlideEntity getSlides() {
        return slides;
    }

    public void setSlides(PersonalSlideEntity slides) {
        this.slides = slides;
    }

    public PersonalServiceEntity getService() {
        return service;
    }

    public void setService(PersonalServiceEntity service) {
        this.service = service;
    }

    public List<PersonalNewsList> getSubmenus() {
        return submenus;
    }

    public void setSubmenus(List<PersonalNewsList> submenus) {
        this.submenus = submenus;
    }
}
