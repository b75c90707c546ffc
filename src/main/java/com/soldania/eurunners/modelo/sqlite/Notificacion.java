package com.soldania.eurunners.modelo.sqlite;

import com.orm.SugarRecord;

/**
 * Sugar ORM record for one push subscription switch. subscripcion holds the key sent to the
 * server (a name of comun.Seccion), grupo and etiqueta only describe it.
 */
public class Notificacion extends SugarRecord {
	private String grupo;
	private String etiqueta;
	private boolean valor;
	private String subscripcion;

	/**
	 * Sugar ORM needs a no-argument constructor to build records from rows.
	 */
	public Notificacion() {
	}

	public Notificacion(String grupo, String etiqueta, boolean valor,
			String subscripcion) {
		this.grupo = grupo;
		this.etiqueta = etiqueta;
		this.valor = valor;
		this.subscripcion = subscripcion;
	}

	public boolean isValor() {
		return valor;
	}

	public void setValor(boolean valor) {
		this.valor = valor;
	}

	public String getSubscripcion() {
		return subscripcion;
	}
}
