package com.soldania.eurunners.modelo.sqlite;

import com.orm.SugarRecord;

/**
 * Sugar ORM record holding the id of the last push message accepted, so older or repeated
 * messages can be dropped.
 */
public class NotificationRegistry extends SugarRecord {
	private int message_id;

	/**
	 * Sugar ORM needs a no-argument constructor to build records from rows.
	 */
	public NotificationRegistry() {
	}

	public NotificationRegistry(int message_id) {
		this.message_id = message_id;
	}

	public int getMessage_id() {
		return message_id;
	}

	public void setMessage_id(int message_id) {
		this.message_id = message_id;
	}
}
