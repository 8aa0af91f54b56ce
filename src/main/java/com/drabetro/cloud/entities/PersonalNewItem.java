/*
 * One row of the flat list built by PersonalMenuEntity.getPersonalNewItems, which sets one of
 * these fields per row.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

public class PersonalNewItem implements Serializable {
    public NewItem newItem;
    //有可能是service list
    public List<MenuEntity> submenus;
    public String part_name;
    public PersonalServiceEntity service;
}
