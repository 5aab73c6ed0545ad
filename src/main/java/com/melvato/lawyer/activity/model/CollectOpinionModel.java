/*
 * Empty class with no fields or methods; it holds no data.
 */
package com.melvato.lawyer.activity.model;

public class CollectOpinionModel {
}
