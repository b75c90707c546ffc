/*
 * Keeps notification subscription flags and the last accepted push message id in the database
 * through Sugar ORM's static queries on Notificacion and NotificationRegistry. dbInitialize seeds
 * twelve disabled subscriptions and one registry row only when no Notificacion row exists. The
 * flags are then read into a map or into a "|KEY" string, written back from a map, or toggled one
 * key at a time. updateDb_PushNotificationRegistry reads the first registry row, so seeding has to
 * happen before it is called.
 */
package com.soldania.eurunners.modelo.sqlite;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SqliteHelper{

	/**
	 * Seeds only when no Notificacion row exists, so calling it on every start adds no duplicate
	 * rows.
	 */
	public void dbInitialize(){
		if(seInicializa()){
			inicializar();
		}
	}
	/**
	 * Changes only the first row matching the key; an unknown key changes nothing.
	 */
	public void setOnOff(String subscripcion, boolean val){
		List<Notificacion>  notifica  =  Notificacion.find(Notificacion.class, "subscripcion = ?", subscripcion);
		 if (notifica.size() > 0) {
			 notifica.get(0).setValor(val);
			 notifica.get(0).save();
		 }
	}

	
	/**
	 * Logs fields of every stored Calendar row; the time logged is the formatted getTime text, not
	 * the raw value.
	 */
	public void watch(){
		Notificacion.listAll(Notificacion.class);
		List<Calendar> calendar = Notificacion.listAll(Calendar.class);
		for( Calendar cal : calendar){
			Log.d("getComment", ""+cal.getComment());
			Log.d("getDate", ""+cal.getDate());
			Log.d("getHour", ""+cal.getHour());
			Log.d("getName", ""+cal.getName());
			Log.d("getTime", ""+cal.getTime());
		}
	}
	
	/**
	 * True exactly when the Notificacion table is empty, which is how a first run is detected.
	 */
	public boolean seInicializa(){
		List<Notificacion> lot = Notificacion.listAll(Notificacion.class);
		if(lot.size()>0){
			return false;
		}else{
			return true;
		}
	}
				
	/**
	 * Saves twelve subscriptions in four groups, all disabled, with the last argument as the key
	 * that setOnOff, getDbval and the subscription strings use, then the single registry row
	 * starting at message id 0.
	 */
	public void inicializar(){
		Notificacion notifica_cn_insc =
		new Notificacion("carrera_nacional", "Fecha de Inscripcion", false,
				"CARRERAS_NACIONALES_INSCRIPCION");
		notifica_cn_insc.save();
		Notificacion notifica_cn_mat =
				new Notificacion("carrera_nacional", "Fecha de Retiro de Material", false,
						"CARRERAS_NACIONALES_MATERIAL");
		notifica_cn_mat.save();
		Notificacion notifica_cn_carrera =
				new Notificacion("carrera_nacional", "Fecha de la Carrera", false,
						"CARRERAS_NACIONALES_CARRERA");
		notifica_cn_carrera.save();
		Notificacion notifica_cn_resultado =
				new Notificacion("carrera_nacional", "Resultados carreras nacionales", false,
						"RESULTADOS_NACIONALES");
		notifica_cn_resultado.save();
		Notificacion notifica_ci_insc =
		new Notificacion("carrera_internacional", "Fecha de Inscripcion", false,
				"CARRERAS_INTERNACIONALES_INSCRIPCION");
		notifica_ci_insc.save();
		Notificacion notifica_ci_carrera =
				new Notificacion("carrera_internacional", "Fecha de la Carrera", false,
						"CARRERAS_INTERNACIONALES_CARRERA");
		notifica_ci_carrera.save();
		Notificacion notifica_ci_mat =
				new Notificacion("carrera_internacional", "Fecha de Retiro de Material", false,
						"CARRERAS_INTERNACIONALES_MATERIAL");
		notifica_ci_mat.save();
		Notificacion notifica_ci_resultado =
				new Notificacion("carrera_internacional", "Resultados carreras internacionales", false,
						"RESULTADOS_INTERNACIONALES");
		notifica_ci_resultado.save();
		Notificacion notifica_noticia_notas =
		new Notificacion("noticia", "noticias", false,
				"NOTICIAS");
		notifica_noticia_notas.save();
		Notificacion notifica_noticia_b42 =
				new Notificacion("noticia", "blog 42km", false,
						"BLOG42KM");
		notifica_noticia_b42.save();
		Notificacion notifica_motivate_frases =
		new Notificacion("motivate", "Frases", false,
				"FRASES");
		notifica_motivate_frases.save();
		Notificacion notifica_motivate_cons =
				new Notificacion("motivate", "Consejos", false,
						"CONSEJOS");
		notifica_motivate_cons.save();
		NotificationRegistry pushNotificationRegistry = new NotificationRegistry(0);
		pushNotificationRegistry.save();
	}
	/**
	 * Makes sure at least one Calendar row exists by saving an empty one when the table has none;
	 * a SQLiteException is caught and the method returns without rethrowing.
	 */
	public void inicializarCalendar(){
		try{
			List<Calendar> calendar = Calendar.listAll(Calendar.class);
			if(calendar.size()>0){
			
				System.out.println("Calendar.size() "+ Calendar.listAll(Calendar.class).size());
			}else{
				Calendar alarma = new Calendar();
				alarma.save();
			}
		}catch(SQLiteException e){
			
		}
	}
	/**
	 * Maps each subscription key to its flag; if two rows share a key, the later one in listAll
	 * order wins.
	 */
	public HashMap<String, Boolean> getDbval(){
		HashMap<String, Boolean>  retorno = new HashMap<String, Boolean>();
		List<Notificacion>  notifica = Notificacion.listAll(Notificacion.class);
	    for (Notificacion notificacion : notifica) {
	    	retorno.put(notificacion.getSubscripcion(), notificacion.isValor());
		}
		return retorno;
	}
	
	/**
	 * Puts "|" before each enabled key, so {NOTICIAS=true, FRASES=false} gives "|NOTICIAS" and an
	 * all-false or empty map gives ""; key order follows HashMap iteration and is not fixed.
	 */
	public String getSubscribString(HashMap<String, Boolean> mapa){
		String reto = "";
		   for(Map.Entry<String, Boolean> entrey : mapa.entrySet()) {
		        if(entrey.getValue()){
		        	reto+="|"+entrey.getKey();
		        }
		    }
		return reto;
	}
	
	/**
	 * Returns null, not an empty list, when nothing matches, so callers must check for null.
	 */
	public List<Notificacion> getNotifications(String subscripcion){
		List<Notificacion>  notifica  =  Notificacion.find(Notificacion.class, "subscripcion = ?", subscripcion);
		 if (notifica.size() > 0) {
				return notifica;
		 }else{
			 return null;
		 }
	}
	
	/**
	 * Same "|KEY" format as getSubscribString, built from the stored rows in listAll order.
	 */
	public String getSubscribStrigCurrent(){
		String reto = "";
		List<Notificacion>  notifica = Notificacion.listAll(Notificacion.class);
	    for (Notificacion notificacion : notifica) {
	    	if(notificacion.isValor()){
	        	reto+="|"+notificacion.getSubscripcion();
	        }
		}
		return reto;
	}
	/**
	 * Copies into each row the map's flag for its trimmed key and saves every row whether it
	 * changed or not; the map needs an entry for every stored key.
	 */
	public void updateDb(HashMap<String, Boolean> mapa){
		   List<Notificacion>  notifica = Notificacion.listAll(Notificacion.class);
		    for (Notificacion notificacion : notifica) {
		    	if(notificacion.isValor() != mapa.get(notificacion.getSubscripcion().trim())){
					 notificacion.setValor(mapa.get(notificacion.getSubscripcion().trim()));
		        }
		    	notificacion.save();
			}
	}
	/**
	 * Returns false when the id is not an integer or is not above the stored one; with 5 stored,
	 * "7" saves 7 and returns true, and a second "7" returns false.
	 */
	public boolean updateDb_PushNotificationRegistry(String id){
		int _id = 0;
		try{
			
			_id = Integer.parseInt(id);
			
		}catch(Exception e){
			return false;
		}
			// only a message id newer than the stored one is accepted
			List<NotificationRegistry>  notifica = NotificationRegistry.listAll(NotificationRegistry.class);
		    // Uses the first registry row, which inicializar creates.
		    if(_id > notifica.get(0).getMessage_id()){
		    	notifica.get(0).setMessage_id(_id);
		    	notifica.get(0).save();
		    	return true;
		    }else{
		    	return false;
		    }
	}

}
