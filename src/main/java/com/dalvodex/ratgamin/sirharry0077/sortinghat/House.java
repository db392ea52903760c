/*
 * Names the four sorting houses, plus NotSorted for a player in none.
 */
package com.dalvodex.ratgamin.sirharry0077.sortinghat;

public enum House {
	
	Ravenclaw, Hufflepuff, Gryfindor, Slytherin, NotSorted

}
