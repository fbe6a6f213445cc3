/*
 * Checks the new-food form of NewFoodActivity and, when the numbers hold together, submits the
 * food from a background thread. startSave calls validateInput, which parses weight, energy,
 * coEdit, protein and fat into nutrients, scaled from per-100 values to the entered weight. It
 * then rounds them, disables the add button, shows dialog 0 and starts a SaveThread. That thread
 * runs saveFood, which reports the outcome to activity.uploadHandler as message 0, 1 or 2.
 * nutrients and remark are written on the UI thread and read on the worker thread.
 */
package tiantian.eater.record;

import android.widget.Toast;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.server.ServerApi;

/**
 * 食物营养保存器。
 * <p>
 * 该类负责校验用户输入的营养数据，校验通过后在子线程中提交。
 * <p>
 * 校验逻辑包括：
 * - 各项营养数据的合法性检查
 * - 卡路里与宏量营养素的能量平衡验证
 * - 单位换算（能量单位转换）
 */
class FoodNutritionSaver {
    final NewFoodActivity activity;
    private String blank;
    /**
     * Slots in the 11-entry parameter array that saveFood passes to submitRecord. saveFood fills
     * slots 0 to 6; slots 7 to 10 are left null.
     */
    private int nameIndex;
    private int energyIndex;
    private int proteinIndex;
    private int fatIndex;
    private int carbIndex;
    private int remarkIndex;
    private int weightIndex;
    private int extraIndex1;
    private int extraIndex2;
    private int extraIndex3;
    private int extraIndex4;
    private String remark;
    /**
     * Energy in kcal, then the values from coEdit, proteinEdit and fatEdit, all scaled to the
     * entered weight by validateInput.
     */
    float[] nutrients;

    FoodNutritionSaver(NewFoodActivity activity) {
        this.activity = activity;
        nameIndex = 0;
        energyIndex = 1;
        proteinIndex = 2;
        fatIndex = 3;
        carbIndex = 4;
        remarkIndex = 5;
        weightIndex = 6;
        extraIndex1 = 7;
        extraIndex2 = 8;
        extraIndex3 = 9;
        extraIndex4 = 10;
        this.blank = "";
        this.remark = "";
        nutrients = new float[] { 0, 0, 0, 0 };
    }

    /**
     * 开始保存流程。
     *
     * 执行输入校验，校验通过后：
     * - 将能量单位从kJ转换为kcal（如需要）
     * - 处理各项营养数值
     * - 启动后台线程提交数据
     *
     * @param name 食物名称
     * @return 校验是否通过
     */
    public boolean startSave(String name) {
        boolean valid = false;
        // validateInput fills nutrients in kcal, already scaled to the weight.
        if (validateInput(name)) {
            // The stored energy is rounded in kcal.
            nutrients[0] = AppUtils.roundOneDecimal(nutrients[0]);
            nutrients[1] = AppUtils.roundOneDecimal(nutrients[1]);
            nutrients[2] = AppUtils.roundOneDecimal(nutrients[2]);
            nutrients[3] = AppUtils.roundOneDecimal(nutrients[3]);
            activity.addButton.setEnabled(false);
            // Each path through saveFood removes dialog 0 before it posts its message.
            activity.showDialog(0);
            // Submission runs off the UI thread. The result comes back only as messages on
            // activity.uploadHandler.
            SaveThread t = new SaveThread(this, name);
            t.start();
            valid = true;
        }
        return valid;
    }

    /**
     * 校验用户输入。
     * <p>
     * 执行以下检查：
     * - 重量、卡路里、碳水、蛋白质、脂肪的数值合法性
     * - 宏量营养素总量必须小于重量
     * - 能量平衡检查（卡路里与宏量营养素的大致匹配）
     *
     * @param name 食物名称
     * @return 校验是否通过
     */
    public boolean validateInput(String name) {
        boolean valid = false;
        float weight;
        try {
            if (!activity.weightEdit.getText().toString().trim().equals("0")
                    && activity.weightEdit.getText().toString().trim().equals("")) {
                ;
            }
            // An empty or non-numeric weight makes Float.valueOf throw and lands in the catch. "0"
            // parses to 0, and all scaled macros then become 0, so the check that weight exceeds
            // their total fails.
            weight = Float.valueOf(activity.weightEdit.getText().toString().trim());
        } catch (Exception ex) {
            activity.addButton.setEnabled(true);
            Toast.makeText(activity, activity.getString(R.string.weightwarn),
                    Toast.LENGTH_SHORT).show();
            return valid;
        }
        try {
            nutrients[0] = Float.valueOf(activity.energyEdit.getText()
                    .toString().trim());
        } catch (Exception ex) {
            activity.addButton.setEnabled(true);
            Toast.makeText(activity, activity.getString(R.string.enegywarn),
                    Toast.LENGTH_SHORT).show();
            return valid;
        }
        if (!activity.enabled) {
            // 1 kJ is about 0.239 kcal, so 500 kJ becomes 119.5 kcal; the energy balance below
            // is checked in kcal.
            nutrients[0] = 0.239F * nutrients[0];
        }
        try {
            nutrients[1] = Float.valueOf(activity.coEdit.getText()
                    .toString().trim());
        } catch (Exception ex) {
            Toast.makeText(activity, activity.getString(R.string.cowarn),
                    Toast.LENGTH_SHORT).show();
            return valid;

        }
        try {
            nutrients[2] = Float.valueOf(activity.proteinEdit.getText()
                    .toString().trim());
        } catch (Exception ex) {
            Toast.makeText(activity, activity.getString(R.string.protainwarn),
                    Toast.LENGTH_SHORT).show();
            return valid;
        }

        try {
            nutrients[3] = Float.valueOf(activity.fatEdit.getText()
                    .toString().trim());
        } catch (Exception ex) {
            Toast.makeText(activity, activity.getString(R.string.fatwarn),
                    Toast.LENGTH_SHORT).show();
            return valid;
        }

        // Entered values are per 100 units of weight. For example, weight 200 with 20, 5 and 3 per
        // 100 gives 40, 10 and 6.
        nutrients[0] = nutrients[0] * weight / 100;
        nutrients[1] = nutrients[1] * weight / 100;
        nutrients[2] = nutrients[2] * weight / 100;
        nutrients[3] = nutrients[3] * weight / 100;
        // The macro total must stay below the weight. With 40 + 10 + 6 = 56 against 200 the check
        // passes.
        if (weight <= nutrients[1] + nutrients[2] + nutrients[3]) {
            Toast.makeText(activity, activity.getString(R.string.fooddatawrong),
                    Toast.LENGTH_SHORT).show();
            activity.addButton.setEnabled(true);
        } else if (name.equals("")) {
            Toast.makeText(activity, activity.getString(R.string.namewarn),
                    Toast.LENGTH_SHORT).show();
        } else if (nutrients[1] + nutrients[2] + nutrients[3] > 0.1
                && (nutrients[0] > (nutrients[1] * 4 + nutrients[2] * 4
                + nutrients[3] * 9) * 1.35F
                || nutrients[0] < (nutrients[1] * 4 + nutrients[2]
                * 4 + nutrients[3] * 9) * 0.68F)) {
            // Reached when the macros total more than 0.1 and energy lies outside 0.68 to 1.35
            // times 4·nutrients[1] + 4·nutrients[2] + 9·nutrients[3]. For 40, 10 and 6 that
            // estimate is 254, so energy from about 172.7 to 342.9 passes.
            Toast.makeText(activity, activity.getString(R.string.fooddatawrong),
                    Toast.LENGTH_SHORT).show();
        } else {
            blank = " ";
            // An empty unit field gives an empty remark, otherwise its trimmed text. saveFood
            // sends the remark in the remarkIndex slot.
            if (activity.unitEdit.getText().toString().trim()
                    .equals("")) {
                remark = "";
            } else {
                remark = activity.unitEdit.getText()
                        .toString().trim();
            }
            valid = true;
        }
        return valid;
    }

    /**
     * Runs on the SaveThread started by startSave. Each outcome removes dialog 0 and posts exactly
     * one message to uploadHandler.
     */
    public void saveFood(String name) {
        ServerApi sapi = new ServerApi();
        String[] params = new String[11];
        // The name and the raw weight text are read again from the form fields. The other slots
        // take the weight-scaled nutrients.
        params[nameIndex] = activity.foodNameEdit.getText().toString()
                .trim();
        // Slots are set through the index fields, so the order sent is name, energy, protein, fat,
        // nutrients[1], remark, weight. Each float becomes text such as "40.0".
        params[carbIndex] = nutrients[1] + "";
        params[remarkIndex] = remark;
        params[energyIndex] = nutrients[0] + "";
        params[fatIndex] = nutrients[3] + "";
        params[proteinIndex] = nutrients[2] + "";
        params[weightIndex] = activity.weightEdit.getText()
                .toString().trim();

        // A non-null result from fetchLocalData for this name skips submitRecord and posts message
        // 2. Otherwise submitRecord's result picks message 0 on success or 1 on failure.
        if (sapi.fetchLocalData(params[0], activity) != null) {
            activity.removeDialog(0);
            activity.uploadHandler.sendEmptyMessage(2);
        } else {
            boolean success = sapi.submitRecord(params);
            activity.removeDialog(0);
            if (success) {
                activity.uploadHandler.sendEmptyMessage(0);
            } else {
                activity.uploadHandler.sendEmptyMessage(1);
            }
        }
    }
}
