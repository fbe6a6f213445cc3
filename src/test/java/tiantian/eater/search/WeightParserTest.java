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

	@Test
	public void twoCharacterUnitsBagsAndDigitsInTheNameAreParsed() {
		WeightParser parser = new WeightParser();
		assertTrue(parser.parse("米饭两小碗"));
		assertEquals("米饭", parser.getName());
		assertEquals(300f, parser.getTotalWeight(), 0.01f);
		parser = new WeightParser();
		assertTrue(parser.parse("薯片1袋"));
		assertEquals("薯片", parser.getName());
		assertEquals(120f, parser.getTotalWeight(), 0.01f);
		parser = new WeightParser();
		assertTrue(parser.parse("7喜300克"));
		assertEquals("7喜", parser.getName());
		assertEquals(300f, parser.getTotalWeight(), 0.01f);
	}
}
