/*
 * Holds one event type: its id, description, event count and the id of its parent type, all stored
 * unchanged by the setters.
 */
package com.taltaro.gao.data_model;

//活动类型model类
public class EventTypesBean_Model {
	private int eventsClassId;
	private String eventsClassDesc;
	private int eventsCount;
	/**
	 * Links a type to another type by class id; when never set it reads 0, which cannot be told
	 * apart from an id explicitly set to 0.
	 */
	private int eventsParentClassId;

	public String getEventsClassDesc() {
		return eventsClassDesc;
	}

	public int getEventsClassId() {
		return eventsClassId;
	}

	public int getEventsCount() {
		return eventsCount;
	}

	public int getEventsParentClassId() {
		return eventsParentClassId;
	}

	public void setEventsClassDesc(String eventsClassDesc) {
		this.eventsClassDesc = eventsClassDesc;
	}

	public void setEventsClassId(int eventsClassId) {
		this.eventsClassId = eventsClassId;
	}

	public void setEventsCount(int eventsCount) {
		this.eventsCount = eventsCount;
	}

	public void setEventsParentClassId(int eventsParentClassId) {
		this.eventsParentClassId = eventsParentClassId;
	}

}
