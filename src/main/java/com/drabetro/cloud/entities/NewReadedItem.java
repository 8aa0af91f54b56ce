/*
 * Read-state record for one news item, stored in the newsReadedTable through the library's table
 * and column annotations, with `readid` as the key, which is not auto-incremented.
 */
package com.drabetro.cloud.entities;

import com.cytero.librarys.db.Column;
import com.cytero.librarys.db.Id;
import com.cytero.librarys.db.Table;

import java.io.Serializable;

@Table(name = "newsReadedTable")
public class NewReadedItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 数据库主键
	 */
	@Column
	@Id(autoIncrement = false)
	private int readid;
	/**
	 * contentid
	 */
	@Column
	private String contentid;
	/**
	 * 新闻是否已读，0=未读；1=已读；
	 */
	@Column
	private int readed;
	public NewReadedItem() {
	}
	/**
	 * Leaves `readid` at 0, the key field, so it stays 0 unless `setReadid` is called.
	 */
	public NewReadedItem(String contentid, int readed) {
		this.contentid = contentid;
		this.readed = readed;
	}
	public String getContentid() {
		return contentid;
	}
	public void setContentid(String contentid) {
		this.contentid = contentid;
	}
	public int getReadid() {
		return readid;
	}
	public void setReadid(int readid) {
		this.readid = readid;
	}
	/**
	 * Returns the stored int flag itself, not a boolean.
	 */
	public int isReaded() {
		return readed;
	}
	public void setReaded(int readed) {
		this.readed = readed;
	}
}
