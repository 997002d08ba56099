/*
 * Carries stock records and their photos as two lists, both null until set; each setter keeps the
 * passed list itself, so the getters may return null.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

/**
 * 全部数据 包括照片和主数据
 */
@SuppressWarnings("serial")
public class VisitStockTotalY {
	private List<VisitStockRecordY> listRecord = null;//饲料表
	private List<PictureInfo> listPhoto = null;//照片

	public List<PictureInfo> getListPhoto() {
		return listPhoto;
	}

	public void setListPhoto(List<PictureInfo> listPhoto) {
		this.listPhoto = listPhoto;
	}

	public List<VisitStockRecordY> getListRecord() {
		return listRecord;
	}

	public void setListRecord(List<VisitStockRecordY> listRecord) {
		this.listRecord = listRecord;
	}
}
