/*
 * One point of the line graph: label is drawn under the point and value sets its height, while
 * target and highlighted are flags carried with it.
 */
package tiantian.eater.widget.line;

public class GraphItem {
	public boolean highlighted = false;
	public String label;
	public float value;
	public boolean target;
	public GraphItem(String label,float value,boolean target) {
		this.label = label;
		this.value = value;
		this.target = target;
		this.highlighted = false;
	}
	public GraphItem(String label,float value,boolean target, boolean highlighted) {
		this.label = label;
		this.value = value;
		this.target = target;
		this.highlighted = highlighted;
	}
	public GraphItem() {
	}
}
