/*
 * Declares an empty class that has no fields or methods.
 */
package com.soldania.eurunners.modelo.actividad.settings.adaptador;

public class ListAdapter {

}
