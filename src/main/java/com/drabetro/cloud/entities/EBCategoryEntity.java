/*
 * Mutable public fields with no constructor, filled in directly by the sender; only entity has a
 * getter.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * 频道管理结果：Type 0 添加 1 移除 2 重新排序 3 选中某项
 */
public class EBCategoryEntity {
    public int Type;
    public MenuChildEntity entity;
    public List<MenuChildEntity> lists;
    public int position;

    public MenuChildEntity getEntity() {
        return entity;
    }
}
