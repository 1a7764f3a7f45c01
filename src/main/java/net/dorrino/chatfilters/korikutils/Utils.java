/*
 * Copies an array minus its first element; an empty array throws.
 */
package net.dorrino.chatfilters.korikutils;

import java.util.Arrays;

public class Utils{

	public static String[] stripArray(String[] args){
		return Arrays.copyOfRange(args, 1, args.length);
	}

}
