/*
 * Orders news display tags by the length of their titles, shortest first, comparing the lengths by
 * subtraction.
 */
package com.telrozo.core.util;

import com.telrozo.core.data.NewsDisplayTag;

import java.util.Comparator;

public class StringLengthComparator implements Comparator<NewsDisplayTag> {

	    @Override
	    public int compare(NewsDisplayTag lhs, NewsDisplayTag rhs) {
	    	
	        return Math.abs(lhs.getTitle().length()) - Math.abs(rhs.getTitle().length());

	    }
	}
