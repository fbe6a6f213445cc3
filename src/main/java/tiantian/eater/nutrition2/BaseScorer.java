/*
 * Empty abstract base type that NutritionScorer2 extends; it declares no members.
 */
package tiantian.eater.nutrition2;

public abstract class BaseScorer {

}
