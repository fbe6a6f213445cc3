package tiantian.eater.base.nutrition;

/**
 * 营养数据常量类
 * 存储营养缺乏症状、营养来源等营养学常量数据
 */
public class NutritionData {
    // 营养缺乏症状数据（按营养缺乏索引分组）
    public static final String[][] deficiencySymptoms = {
            {"健忘,不安、易怒", "消化不良", "手脚发麻"},
            {"嘴角干裂", "口角炎症", "视力模糊，畏光"},
            {"皮肤炎症", "腹泻", "记忆力下降"},
            {"牙龈易出血", "手指蜕皮", "肤色易出现点状,片状淤血"},
            {"头发分叉", "皮肤干燥"},
            {"眼角干燥，浑浊，暗适应时间长", "皮肤，头发干燥，易脱落"},
            {"乏力", "易抽筋，易骨折", "下肢浮肿"},
            {"头晕、头痛", "耳鸣", "眼花、眼前出现黑点或冒金星"},
            {"身体疲惫，注意力不集中", "面色苍白", "指甲易碎，凹陷"},
            {"背痛腿痛", "易抽筋，夜间惊醒", "晨起易出现脱落头发"},
            {"厌食，食欲不振", "味觉降低"},
            {"频繁感染 ", "经常生病"},
            {"焦虑，易怒", "肌肉无力、心律不整"},
            {"手脚没劲", "走路腿发软"}
    };

    // 营养来源食物数据
    public static final String[][] foodSources = {
            {"鱼", "蛋", "肉", "肝", "奶"},
            {"鱼", "蛋", "肉", "肝", "牡蛎"},
            {"鱼", "虾", "肉", "肝", "贝"},
            {"干苔菜", "坚果", "茶"},
            {"豆", "花生", "莲子", "蘑菇", "紫菜", "海带"},
    };

    // 每种营养素对应各症状的计数数组（长度与症状数一致）
    public static int[][] nutrientCounts = {
            new int[3], new int[3], new int[3], new int[3],
            new int[2], new int[2], new int[3], new int[3],
            new int[3], new int[3], new int[2], new int[2],
            new int[2], new int[2]
    };

    // 每种营养素的标志数组
    public static boolean[] checkedFlags = new boolean[14];

    // 营养素键名数组
    public static final String[] nutrientKeys = {
            "vb1", "vb2", "vpp", "vc", "ve", "va",
            "ca", "protain", "fe", "vd", "Zn",
            "Se", "Mg", "K"
    };

    // 营养素显示名称数组
    public static final String[] nutrientNames = {
            "维生素B1", "维生素B2", "维生素B3", "维生素C",
            "维生素E", "维生素A", "钙", "蛋白质",
            "铁", "维生素D", "锌", "硒", "镁", "钾"
    };
}
