package tiantian.eater.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WeightParserTest {

	@Test
	public void suffixUnitGivesNameAndWeight() {
		WeightParser parser = new WeightParser();
		assertTrue(parser.parse("米饭两碗"));
		assertEquals("米饭", parser.getName());
		assertEquals(440f, parser.getTotalWeight(), 0.01f);
	}

	@Test
	public void gramsBeforeTheNameAreParsed() {
		WeightParser parser = new WeightParser();
		assertTrue(parser.parse("200克米饭"));
		assertEquals("米饭", parser.getName());
		assertEquals(200f, parser.getTotalWeight(), 0.01f);
	}
}
