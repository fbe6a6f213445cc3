/*
 * Abstract food record holding four main nutrient values, eleven detail values, a category, a
 * weight and display fields (unit, remark, score), while subclasses supply getTotal, getKind and
 * the isAllowed test. FoodRecorder.computeScore reads the main values through getMainNutrients and
 * weighs getSumMacros, the sum of main values 1 to 3, against getTotal.
 */
package tiantian.eater.nutrition3;

public abstract class Food {
    protected float[] mainNutrients ={0.0f,0.0f,0.0f,0.0f};//热量/蛋白质/脂肪/碳水
    protected float[] detailNutrients ={0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f
            ,0.0f,0.0f,0.0f,0.0f};
    protected String category="";//分类
    protected float weight=0.0f;
    protected Callback callback =null;
    protected int position =-1;

    public String getName() {
        return name;
    }

    private String name="";

    public void setWeight(float weight) {
        this.weight = weight;

    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The array is kept by reference, as in setDetailNutrients, so later writes to the caller's
     * array change this food, and the getter hands back that same object.
     */
    public void setMainNutrients(float[] mainNutrients) {
        this.mainNutrients = mainNutrients;
    }
    

    public abstract float getTotal();
    public abstract boolean isAllowed(int nutrient);

    public float getWeight() {
        return weight;
    }
    
    public void setCategory(String category) {
        this.category = category;
    }

    public void setDetailNutrients(float[] detailNutrients) {
        this.detailNutrients = detailNutrients;
    }
    
    public String getCategory() {
        return category;
    }

    public float[] getDetailNutrients() {
        return detailNutrients;
    }

    public float[] getMainNutrients() {
        return mainNutrients;
    }
    
    public float getSumMacros() {
        return getMainNutrients()[1]+getMainNutrients()[2]+getMainNutrients()[3];
    }
    public String unit="";
    public String remark="";
    public float score=0.0f;
    public abstract int getKind();
}
