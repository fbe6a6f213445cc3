package tiantian.eater.base.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tiantian.eater.base.nutrition.FoodPairing;

/** The shipped food.db and jiadb.db open and answer the queries the code makes. */
@RunWith(RobolectricTestRunner.class)
public class DataFilesTest {

	@Test
	public void foodDbIsCopiedAndAnswers() {
		new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
		Context context = RuntimeEnvironment.getApplication();
		Cursor cursor = new FoodDbHelper(context).queryFoodList("eatnews", "", "protain");
		assertTrue(cursor.getCount() > 10);
		cursor.moveToFirst();
		assertEquals("花生（炒）", cursor.getString(0));
		cursor.close();
		List<Map<String, String>> pairs = new FoodPairing().findPairings("西红柿炒鸡蛋", context);
		assertEquals("西红柿", pairs.get(0).get("title"));
	}

	@Test
	public void encryptedDbIsPutInPlaceAndAnswers() {
		Context context = RuntimeEnvironment.getApplication();
		EncryptedDbHelper db = EncryptedDbHelper.getInstance(context);
		Cursor names = db.query(" select name,_id from allnames order by namelenth desc");
		assertTrue(names.getCount() > 36);
		names.close();
		Cursor cursor = db.query("select * from foodnews where classfy = 2 and classfys >-1 ");
		assertTrue(cursor.getCount() > 5);
		cursor.close();
	}
}
