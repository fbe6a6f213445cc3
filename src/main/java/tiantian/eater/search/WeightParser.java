/*
 * Splits a food phrase into a name, a per-unit weight in grams and an amount, and getTotalWeight
 * returns their product. parse tries gram forms first, then count forms where a unit from a fixed
 * table comes with a numeral or 半 either before or after the name. Only name is reset by parse;
 * weight, amount and unit keep earlier values unless a branch sets them, so a reused parser can
 * carry them over.
 */
package tiantian.eater.search;

/**
 * 解析带有重量的字符串
 */
public class WeightParser {
	float weight = 1;
	String name = "";
	public float amount = 1;
	public String unit = "";// 属性是String类型的
	/**
	 * 纯数字
	 */
	private boolean parseCount(String string) {
		// Suffix form is tried first: 米饭两碗 drops 碗 (220 g), then 两, giving name 米饭 and amount 2.
		if(parseUnitSuffix(string)){
			return true;
		}
		boolean succeed = false;
		String[] from = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		String[] form = { "一", "两", "三", "四", "五", "六", "七", "八", "九" };
		String newname = new String(string);
		// Prefix form: 半 always succeeds with amount 0.5, even if no unit follows. A leading digit
		// or numeral 1 to 9 is stripped and the rest must start with a unit, so 两碗米饭 gives amount
		// 2, weight 220 and total 440.
		if (string.startsWith("半")) {
			fillname(newname.substring(1));
			amount = 0.5f;
			succeed = true;
			return succeed;
		}

		for (int i = 0; i < from.length; ++i) {
			if (string.startsWith(from[i])||string.startsWith(form[i])) {
				newname = newname.substring(1);
				succeed = fillname(newname);
				if(succeed){
					amount = i + 1;
					break;
				}
			}
		}
		return succeed;
	}
	/**
	 * 后缀型
	 */
	private boolean parseUnitSuffix(String string) {
		boolean succeed = false;
		String newname = new String(string);
		String[] from = { "个", "块", "杯", "碗", "份", "根", "包", "条", "点", "碟", "盘",
				"小碗", "大碗","袋" };
		// Grams per unit, parallel to from. 份 and 包 count as 1. Entries 11 and 12 are two characters
		// long.
		float[] to = { 90,70,150,220,1,80,1,80,30,60,200,150,360,120	};
		String[] from2 = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		String[] form2 = { "一", "两", "三", "四", "五", "六", "七", "八", "九" };
		// Scanning from the end checks 小碗 and 大碗 before 碗, so 米饭一小碗 takes 150 g rather than 220.
		for (int i = from.length - 1; i >= 0; --i) {
			// The last matching unit in array order is taken. unit, name and weight stay set even
			// when no number is found and false is returned.
			if (newname.endsWith(from[i])) {
				unit = from[i];
				if (from[i].length() == 1)
					newname = newname.substring(0, newname.length() - 1);
				else
					newname = newname.substring(0, newname.length() - 2);
				// 获得重量和名称
				name = newname;
				weight = to[i];
				succeed = true;
				break;
			}
		}
		//后缀型数量:要取名称，这里非常重要
		if(succeed){
			if(newname.endsWith("半")){
				newname = newname.substring(0, newname.length() - 1);
				// 获得重量和名称
				name = newname;
				amount = 0.5f;
				succeed = true;
				return succeed;
			}
			
			for (int i = 0; i < from2.length; ++i) {
				if (newname.endsWith(from2[i])||newname.endsWith(form2[i])) {
					newname = newname.substring(0, newname.length() - 1);
					// 获得重量和名称
					name = newname;
					amount = i + 1;
					succeed = true;
					return succeed;
				}
			}
		}
		// 单位前没有数量时不算成功
		return false;
	}
	/**
	 * Units at the start of the name; this table has no 袋, and indices 11 and up are the
	 * two-character bowls.
	 */
	private boolean fillname(String newname){
		String[] from = { "个", "块", "杯", "碗", "份", "根", "包", "条", "点", "碟", "盘",
			"小碗", "大碗" };
		float[] to = { 90,70,150,220,1,80,1,80,30,60,200,150,360	};
		for (int i = 0; i < from.length; ++i) {
			if (newname.startsWith(from[i])) {
				// 获得重量和名称
				unit = from[i];
				if(i<11) newname = newname.substring(1);
				else newname = newname.substring(2);
				name = newname;
				weight = to[i];
				return true;
			}
		}
		return false;
	}
	/**
	 * 固定的数量单位
	 */
	private boolean parseGram(String string) {
		boolean succeed = parseGramSuffix(string);
		if (succeed) {
			return succeed;
		}
		// Fallback for 200克米饭: the text before the first 克 must parse as an integer, giving weight
		// 200 and name 米饭; otherwise false.
		String[] from = { "克" };
		for (int m = 0; m < from.length; ++m) {
			if (string.contains(from[m])) {
				int index = string.indexOf(from[m]);
				try{
				weight = Integer.valueOf(string.substring(0, index).trim());
				}catch(Exception ew){
					return succeed;
				}
				// 克前面也可能带数字
				name = string.substring(index + 1, string.length());
				amount = 1;
				succeed = true;
			}
		}
		return succeed;
	}
	/**
	 * 固定的数量单位
	 */
	private boolean parseGramSuffix(String string) {
		String newname = new String(string);
		boolean haas = false;
		if (newname.endsWith("克")) {
			string = string.substring(0, string.length() - 1);
		}else{
			return false;
		}
		String num = "";
		// Only the digits after the last non-digit count, so 米饭200克 gives 200 and name 米饭.
		for (int i = string.length() - 1; i >= 0; --i) {
			if (string.charAt(i) >= 48 && string.charAt(i) <= 57) {
				num = string.charAt(i)+num;
			} else {
				break;
			}
		}
		if (num.equals("")) {
			
		} else {
			haas = true;
			try{
				weight = Float.valueOf(num);
				}catch(Exception ew){
					weight = 0;
					return false;
				}
			name = string.substring(0,string.length()-num.length());
			// A bare 200克 has an empty name and is rejected here, so parseGram retries it and
			// accepts weight 200 with an empty name.
			if(name.equals("")) haas = false;
		}
		return haas;
	}
	/**
	 * 总重量
	 */
	public float getTotalWeight() {
		return amount * weight;
	}
	/**
	 * 分析字符串
	 */
	public boolean parse(String string) {
		name = string;
		boolean parseGram = parseGram(string);
		if (parseGram)
			return true;
		else {
			return parseCount(string);
		}
	}
	/**
	 * 获得名称
	 */
	public String getName() {
		return name;
	}
}
