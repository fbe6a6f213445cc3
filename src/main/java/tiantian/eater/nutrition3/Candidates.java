/*
 * Abstract producer of an integer index list, bounded by two limits.
 */
package tiantian.eater.nutrition3;

import java.util.ArrayList;

public abstract class Candidates {
	
	public abstract ArrayList<Integer> listIndices(int maxPeople,int maxFoods);
}
