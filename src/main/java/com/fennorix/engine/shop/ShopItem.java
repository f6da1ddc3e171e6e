/*
 * Holds a grid position, a price and a quantity that starts at zero, tied to a shop window.
 */
package com.fennorix.engine.shop;

final class ShopItem {

	final TextWindow owner;
	public int column;
    public int row;
	
	public int price;
	public int quantity;
	
	public ShopItem(TextWindow sa, int liIndex, int cit, int amt) {
		owner = sa;
		column = liIndex;
		row = cit;
		price = amt;
		quantity = 0;
	}
}
