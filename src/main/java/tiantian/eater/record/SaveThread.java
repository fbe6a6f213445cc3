/*
 * Runs FoodNutritionSaver.saveFood with the given name on its own thread, which startSave starts
 * after validation passes.
 */
package tiantian.eater.record;

class SaveThread extends Thread {
    final FoodNutritionSaver saver;
    private final String text;

    SaveThread(FoodNutritionSaver saver, String text) {
        super();
        this.saver = saver;
        this.text = text;
    }

    @Override
    public void run() {
        saver.saveFood(text);
    }
}
