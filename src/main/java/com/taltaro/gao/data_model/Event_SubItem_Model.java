/*
 * Groups an event's sub-items as SubItem_Model references: a general itemsList plus one named slot
 * per section, such as brief, map, notice and ticket, with nine numbered custom slots beside a
 * plain custom one. The slots are independent: setting a named slot does not add it to itemsList,
 * and filling itemsList does not fill the named slots, so the two agree only if the caller keeps
 * them in step. No field has an initializer, so every getter returns null until its setter is
 * called.
 */
package com.taltaro.gao.data_model;

import java.util.ArrayList;

public class Event_SubItem_Model {

	
	/**
	 * Null until setItemsList is called; the getter returns this same list reference, so edits
	 * made through it change the model.
	 */
	private ArrayList<SubItem_Model> itemsList;
	
	/**
	 * There are twenty-six named slots, each a single SubItem_Model; any of them may be null, so
	 * callers must check before using one.
	 */
	private SubItem_Model brief;
	private SubItem_Model custom;
	/**
	 * custom1 to custom9 use capitalized accessor names such as getCustom1, while custom and the
	 * other slots use lowercase ones such as getcustom, so any code that builds accessor names
	 * from slot names must handle both forms.
	 */
	private SubItem_Model custom1;
	private SubItem_Model custom2;
	private SubItem_Model custom3;
	private SubItem_Model custom4;
	private SubItem_Model custom5;
	private SubItem_Model custom6;
	private SubItem_Model custom7;
	private SubItem_Model custom8;
	private SubItem_Model custom9;
	private SubItem_Model device;
	private SubItem_Model dining;
	private SubItem_Model exhibitor;
	private SubItem_Model guest;
	private SubItem_Model hotel;
	private SubItem_Model imageWall;
	private SubItem_Model logistics;
	private SubItem_Model map;
	private SubItem_Model media;
	private SubItem_Model notice;
	private SubItem_Model phoneBook;
	private SubItem_Model schedual;
	private SubItem_Model survey;
	private SubItem_Model ticket;
	private SubItem_Model traffic;
	
	
	public SubItem_Model getCustom1() {
		return custom1;
	}
	public void setCustom1(SubItem_Model custom1) {
		this.custom1 = custom1;
	}
	public SubItem_Model getCustom2() {
		return custom2;
	}
	public void setCustom2(SubItem_Model custom2) {
		this.custom2 = custom2;
	}
	public SubItem_Model getCustom3() {
		return custom3;
	}
	public void setCustom3(SubItem_Model custom3) {
		this.custom3 = custom3;
	}
	public SubItem_Model getCustom4() {
		return custom4;
	}
	public void setCustom4(SubItem_Model custom4) {
		this.custom4 = custom4;
	}
	public SubItem_Model getCustom5() {
		return custom5;
	}
	public void setCustom5(SubItem_Model custom5) {
		this.custom5 = custom5;
	}
	public SubItem_Model getCustom6() {
		return custom6;
	}
	public void setCustom6(SubItem_Model custom6) {
		this.custom6 = custom6;
	}
	public SubItem_Model getCustom7() {
		return custom7;
	}
	public void setCustom7(SubItem_Model custom7) {
		this.custom7 = custom7;
	}
	public SubItem_Model getCustom8() {
		return custom8;
	}
	public void setCustom8(SubItem_Model custom8) {
		this.custom8 = custom8;
	}
	public SubItem_Model getCustom9() {
		return custom9;
	}
	public void setCustom9(SubItem_Model custom9) {
		this.custom9 = custom9;
	}
	/**
	 * Returns the stored list or null; unlike Event_Brief_Model.getpictures, this getter never
	 * creates a list.
	 */
	public ArrayList<SubItem_Model> getItemsList() {
		return itemsList;
	}
	public void setItemsList(ArrayList<SubItem_Model> itemsList) {
		this.itemsList = itemsList;
	}
	public SubItem_Model getbrief() {
		return brief;
	}
	public void setbrief(SubItem_Model brief) {
		this.brief = brief;
	}
	public SubItem_Model getcustom() {
		return custom;
	}
	public void setcustom(SubItem_Model custom) {
		this.custom = custom;
	}
	public SubItem_Model getdevice() {
		return device;
	}
	public void setdevice(SubItem_Model device) {
		this.device = device;
	}
	public SubItem_Model getdining() {
		return dining;
	}
	public void setdining(SubItem_Model dining) {
		this.dining = dining;
	}
	public SubItem_Model getexhibitor() {
		return exhibitor;
	}
	public void setexhibitor(SubItem_Model exhibitor) {
		this.exhibitor = exhibitor;
	}
	public SubItem_Model getguest() {
		return guest;
	}
	public void setguest(SubItem_Model guest) {
		this.guest = guest;
	}
	public SubItem_Model gethotel() {
		return hotel;
	}
	public void sethotel(SubItem_Model hotel) {
		this.hotel = hotel;
	}
	public SubItem_Model getimageWall() {
		return imageWall;
	}
	public void setimageWall(SubItem_Model imageWall) {
		this.imageWall = imageWall;
	}
	public SubItem_Model getlogistics() {
		return logistics;
	}
	public void setlogistics(SubItem_Model logistics) {
		this.logistics = logistics;
	}
	public SubItem_Model getmap() {
		return map;
	}
	public void setmap(SubItem_Model map) {
		this.map = map;
	}
	public SubItem_Model getmedia() {
		return media;
	}
	public void setmedia(SubItem_Model media) {
		this.media = media;
	}
	public SubItem_Model getnotice() {
		return notice;
	}
	public void setnotice(SubItem_Model notice) {
		this.notice = notice;
	}
	public SubItem_Model getphoneBook() {
		return phoneBook;
	}
	public void setphoneBook(SubItem_Model phoneBook) {
		this.phoneBook = phoneBook;
	}
	public SubItem_Model getschedual() {
		return schedual;
	}
	public void setschedual(SubItem_Model schedual) {
		this.schedual = schedual;
	}
	public SubItem_Model getsurvey() {
		return survey;
	}
	public void setsurvey(SubItem_Model survey) {
		this.survey = survey;
	}
	public SubItem_Model getticket() {
		return ticket;
	}
	public void setticket(SubItem_Model ticket) {
		this.ticket = ticket;
	}
	public SubItem_Model gettraffic() {
		return traffic;
	}
	public void settraffic(SubItem_Model traffic) {
		this.traffic = traffic;
	}
}
