/*
 * Declares a type with no fields or methods; it carries no data.
 */
package com.taltaro.gao.data_model;

public class Option_Model {

}
