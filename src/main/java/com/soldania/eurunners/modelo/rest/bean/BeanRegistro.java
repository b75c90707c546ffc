/*
 * Plain data holder: a BeanRunnerClub meta block plus data wrapping one device's model, type,
 * uuid, status and version.
 */
package com.soldania.eurunners.modelo.rest.bean;

public class BeanRegistro {

	BeanRunnerClub.Meta meta  = new BeanRunnerClub().new Meta();
	Data data = new Data();
	
	public class Data {

		Device device;
		
		public class Device{
			String model;
			String type;
			String uuid;
			String status;
			String version;
		}
	}
}
