/*
 * A response carrying a code and a list of suggested book names.
 */
package com.weldevia.xs.bean;

import java.util.List;

//联想词
public class AutoCompletes extends Base {
	
	public static class AutoComplete {
		public String book_name;//联想词
	}

	public List<AutoComplete> rows;
	
}
