package com.drabetro.cloud.entities;

import com.cytero.librarys.b.a_2;
import com.cytero.librarys.b.f;
import com.cytero.librarys.b.g;

import java.io.Serializable;

@g(a = "newsReadedTable")
public class NewReadedItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 数据库主键
	 */
	@a_2
	@f(a = false)
	private int readid;
	/**
	 * contentid
	 */
	@a_2
	private String contentid;
	/**
	 * 新闻是否已读，0=未读；1=已读；
	 */
	@a_2
	private int readed;
	public NewReadedItem() {
	}
	/**
	 * readid stays 0 here.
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
	 * Returns the stored int flag (0 or 1), not a boolean.
	 */
	public int isReaded() {
		return readed;
	}
	public void setReaded(int readed) {
		this.readed = readed;
	}
}
