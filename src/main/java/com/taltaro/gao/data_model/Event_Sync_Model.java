/*
 * Holds one event's list-level data: name, address, id, default schedule, time span, and small and
 * big image values as Strings defaulting to "", plus a boolean flag read through isPublics.
 */
package com.taltaro.gao.data_model;

public class Event_Sync_Model {
		
		/**
		 * This is a primitive boolean, so an unset instance reports false from isPublics and
		 * cannot represent an unknown state.
		 */
		private boolean publics;
		
		private String exhibitName="";
		private String address="";
		private String exhibitId="";
		private String defaultSchedular="";
		/**
		 * beginTime and endTime are stored as given; nothing here checks that either one parses as
		 * a time or that one comes before the other.
		 */
		private String beginTime="";
		private String smallImage="";
		private String endTime="";
		private String bigImage="";
		public String getExhibitName() {
			return exhibitName;
		}
		public void setExhibitName(String exhibitName) {
			this.exhibitName = exhibitName;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public String getExhibitId() {
			return exhibitId;
		}
		public void setExhibitId(String exhibitId) {
			this.exhibitId = exhibitId;
		}
		public String getDefaultSchedular() {
			return defaultSchedular;
		}
		public void setDefaultSchedular(String defaultSchedular) {
			this.defaultSchedular = defaultSchedular;
		}
		public String getBeginTime() {
			return beginTime;
		}
		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}
		public String getSmallImage() {
			return smallImage;
		}
		public void setSmallImage(String smallImage) {
			this.smallImage = smallImage;
		}
		public String getEndTime() {
			return endTime;
		}
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
		public String getBigImage() {
			return bigImage;
		}
		public void setBigImage(String bigImage) {
			this.bigImage = bigImage;
		}
		public boolean isPublics() {
			return publics;
		}
		public void setPublics(boolean publics) {
			this.publics = publics;
		}
		
		

}
