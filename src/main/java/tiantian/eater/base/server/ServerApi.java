/*
 * Builds GET URLs on baseHttp for the "me", "StateTable", "eat", "foodcomment" and "UserData"
 * endpoints. The type parameter selects the operation. Each call goes through HttpHelper: request
 * returns the body string, and requestOk returns a boolean. Many readers split a ';'-separated or
 * '_'-separated body into an array and return null when the separator is absent. The calls are
 * blocking, and the threads in this package invoke them off the main thread.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.text.format.Time;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.storage.TextCipher;
import tiantian.eater.base.storage.UserProfile;

public class ServerApi {
	
   // The server's address: the setting tiantian.server (the tests and the start command point it
   // at the stand-in on this machine), else the fixed host.
   public static String baseHttp=System.getProperty("tiantian.server","http://203.0.113.10:8080/healthtoday/");
   FoodServerClient saveServer=new FoodServerClient();
   HttpHelper web=new HttpHelper();
   /**
    * Seeded with a fixed value, so every instance yields the same number sequence.
    */
   Random r=new Random(8000000);
   
   /**
    * Returns the raw body of "me" type 12.
    */
   public String fetchMeInfo(){
	   String urlString =baseHttp+"me"+"?"+"type="+12;
	   String string=web.request(urlString);
       return string;
  }
   
  /**
   * With types=2, isnice=1 and name "rice" the URL ends "StateTable?type=2&types=1&like=rice".
   * Returns null on an encoding error, or on a null, empty or "-1" body.
   */
  public String queryStateTable(int types,int  isnice,String name) {
	   String urlString;
	   try {
		   urlString =baseHttp+"StateTable"+"?type="+types+"&types="+isnice+"&like="+URLEncoder.encode(name,"UTF-8");
	   } catch (UnsupportedEncodingException e) {
		   e.printStackTrace();
		   return null;
	   }
	   String string=web.request(urlString);
	   if(string==null||string.equals("")||string.equals("-1")){
		   return null;
	   }else
		 return string;
   }

   /**
    * "me" type 22 with score and id, returning the raw body.
    */
   public String updateScore(int score,String accountId){
	   String urlString =baseHttp+"me"+"?"+"type="+22+"&score="+score+"&id="+accountId;
	   String string=web.request(urlString);
	   return string;
  }
   
   /**
    * "me" type 7 for one user, returning the raw body.
    */
   public String fetchUserInfo(String accountId) {
   	 final int SubType = 7;
   	String urlString;
   	try {
   	urlString =baseHttp+"me"+"?"+"user_id="+accountId+"&type="+SubType;
   	} catch (Exception e) {
   		e.printStackTrace();
   		return "";
   	}
   	String string=web.request(urlString);
   	return string;
   }
   
   public boolean syncBodyData(Context context, String accountId){
	   int subType=0;
	   UserProfile profile =new UserProfile(context);
	  // Index 0 is height, 1 weight, 2 age, 3 sport and 5 sex. Index 4 is not sent, and age, sport
	  // and sex are truncated to int.
	  float[] readiedBody = profile.getBodyStats();
	  String urlString="";
	try {
		// The date is URL-encoded twice, so its '%' signs arrive encoded as well.
		urlString =baseHttp+"me"+"?name="+accountId+"&sign_date="+URLEncoder.encode(URLEncoder.encode(AppUtils.getTodayDate(), "UTF-8"),"utf-8")+"&user_id="+accountId+"&height="+readiedBody[0]+"&weight="+readiedBody[1]+"&age="+(int)readiedBody[2]+"&sport="+(int)readiedBody[3]+"&sex="+(int)readiedBody[5]+"&tast="+0+"&type="+subType;
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
		return false;
	}
	String string=web.request(urlString);
	// A body starting with '-' or of four characters or fewer counts as failure. Anything else is
	// stored through UserProfile.saveResponse.
	if(string.startsWith("-")||string.length()<=4){
		return false;
	}else{
		profile.saveResponse(string);
		return true;
	}
}
   
   public boolean setCareStatus(String userId, String accountId){
	   // Type 18 and type 20 in removeCare use the same mecare and id parameters.
	   final int SubType = 18;//mecare
	   String urlString =baseHttp+"me"+"?"+"type="+SubType+"&mecare="+userId+"&id="+accountId;
	  return web.requestOk(urlString);
	}
   
   public boolean searchByName(String foodName, String foodUnit, int state) {


		 String sentString = "";
		  try {
			// Type 6: the unit goes in name and the food in like, with an empty label.
			sentString=baseHttp+"StateTable" +"?name="+URLEncoder.encode(foodUnit,"UTF-8")+"&label="+"&like="+URLEncoder.encode(foodName,"UTF-8")+"&type=6"+"&types="+state;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		  
		 return web.requestOk(sentString);
																					  
	}
   
   public boolean queryByLabel(String unitName,String foodName,String Lable,int state){
	   String sentString="";
	try {
		 // Type 9: the food name goes in name and the label in label, both encoded.
		 sentString=baseHttp+"StateTable" +"?name="+URLEncoder.encode(foodName,"UTF-8")+"&label="+URLEncoder.encode(Lable,"UTF-8")+"&like="+unitName+"&"+"type="+9+"&types="+state;
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
	   
	 return  web.requestOk(sentString);
   }
   
   public boolean uploadBodyInfo(String user_height, String user_wight,String user_age, String user_sex,String user_activity,String targetWight,String weight,Context context) {
   	 final int SubType = 1;
   	 UserProfile profile = new UserProfile(context);
   	String accountId=profile.getUserId();
   	// Type 1 with the user id read from UserProfile. The other values are inserted as given.
   	String urlString =baseHttp+"me"+"?"+"user_id="+accountId+"&height="+user_height+"&weight="+user_wight+"&age="+user_age+"&sport="+user_activity+"&sex="+user_sex+"&tast="+targetWight+"&type="+SubType;
   	return  web.requestOk(urlString);
   }
   
   public boolean submitRecord(String[]data){
       String result=saveServer.searchFood(data);
          // False for a null result, one containing "-1" anywhere, or exactly "error".
          if(result==null||(result!=null&&(result.contains("-1")||result.equals("error"))))
           return false;
          else return true;
   }
   
   public String[] fetchStateList(int states){
	   String urlString =baseHttp+"StateTable"+"?type="+states;
	   String string=web.request(urlString);
	   // For "a;b;" the result is ["a","b"], since split drops trailing empty strings.
	   if(string==null||(string!=null&&!string.contains(";")))
		   return null;	
	  String [] datStrings =string.split(";");
	return datStrings;
   }
   
  public String[] fetchStateListByType(int typeA, int typeB){
	  String urlString =baseHttp+"StateTable"+"?type="+typeA+"&types="+typeB;
	   String string=web.request(urlString);
	   if(string==null||(string!=null&&!string.contains(";")))
		   return null;	
	  String [] datStrings =string.split(";");
	return datStrings;
  }
   
   
   public String[] fetchLocalData(String foodName, Context context){
	 
	 String string=saveServer.searchByName(foodName);
	 
   if(string==null||string.equals("error")||string.equals("")){
	  return null;
   }else{
	   // A body without '_' is decrypted with TextCipher before parsing. If it still has no '_',
	   // null is returned.
	   if(!string.contains("_")){
		   String deString = TextCipher.decrypt(string, "CHANGE_ME_KEY_16");
		   string=deString;
	   }
	   if(!string.contains("_"))
		  return null;
	   // Every ';' is removed before the '_' split.
	   if(string.contains(";"))  
		 string=string. replace(";", "");
   }
	   String[] values= string.split("_");
	return values;
   }
  
   public String fetchEatList(){
	   // "eat" type 6, returning the raw body.
	   String urlString =baseHttp+"eat"+"?"+"type="+6;
	   String string=web.request(urlString);
	   return string;
   }
   
   public String fetchMeById(String accountId){
	   // "me" type 26 for one id.
	   String urlString =baseHttp+"me"+"?"+"type="+26+"&id="+accountId;
	   String string=web.request(urlString);
	   return string;
  }
   public  boolean removeCare(String speakerId, String listenerId){
	   String urlString =baseHttp+"me"+"?"+"type="+20+"&mecare="+speakerId+"&id="+listenerId;
	   return web.requestOk(urlString);
  }
   
   public String[] fetchStateTypeOne(){
	   // Same parsing as fetchStateList, for type 1.
	   String urlString =baseHttp+"StateTable"+"?type="+1;
	   String string=web.request(urlString);
	   if(string==null||(string!=null&&!string.contains(";")))
		   return null;	
	   String [] datStrings =string.split(";");
	   return datStrings;
   }
   
   public String fetchFollowers(String accountId){
	   // "me" type 25. CardLoadThread expects a summary followed by ';'-separated "id_days"
	   // entries.
	   String urlString =baseHttp+"me"+"?"+"type="+25+"&id="+accountId;
	   String string=web.request(urlString);
	   return string;
   }
  
   public String fetchNearbyEat(String lat,String longt){
	   // Latitude and longitude are inserted as given, followed by a bare "12" parameter.
	   String urlString =baseHttp+"eat"+"?la="+lat+"&lo="+longt+"&12";
	   String string=web.request(urlString);
	   return string;
   }

   public String fetchFavorites(String id ){
	   // "me" type 24 for one id, returning the raw body.
	   String urlString =baseHttp+"me"+"?"+"type="+24+"&id="+id;
	   String string=web.request(urlString);
	   return string;
   }
  
   public boolean addLabel(String name, String labelText) {
	   String fullsenString="";
	      Time t=new Time();
	          t.setToNow();
	            try {
	            	// Type 3 attaches the encoded label text to the given id.
	            	fullsenString=baseHttp+"StateTable"+"?"+"id="+name+"&label="+URLEncoder.encode(labelText,"UTF-8")+"&type="+3;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
	    return web.requestOk(fullsenString);
   }
  
   public String fetchEatType9(String foodName){
	   // "eat" type 9, returning the raw body.
	   String urlString =baseHttp+"eat"+"?"+"type="+9;
	   String string=web.request(urlString);
	   return string;
   }
   
   public String fetchFoodComments(String time,String selectedId){
		 
		 String sentString = "";
		  try {
				// Type 0 with name and hours. CommentLoadThread reads the key and the '~'-joined
				// comments from the '_'-separated body.
				sentString=baseHttp+"foodcomment" +"?"+"name="+URLEncoder.encode(selectedId,"UTF-8")+"&type="+0+"&hours="+time;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		 String string =web.request(sentString);
		 return string;
	  }
   
   public boolean addDiary(String params){
	   String fullsenString="";
	      Time t=new Time();
	          t.setToNow();
	                
	             // params must already be a query fragment. date is the day of the year, 0–365.
	             fullsenString=baseHttp+"me"+"?"+params+"&date="+( t.yearDay)+"&type="+6;
	           
	      return web.requestOk(fullsenString);

   }
   
   public boolean addComment(String key,String text){
	   
	   String sentString = "";
		  try {
				// Type 1 stores the full '~'-joined comment text under the key from
				// fetchFoodComments.
				sentString=baseHttp+"foodcomment" +"?id="+key+"&label="+URLEncoder.encode(text,"UTF-8")+"&type="+1;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	  return web.requestOk(sentString);
   }
   
   public boolean fetchUserData(String otherId) {
	   String fullsenString="";
	      Time t=new Time();
	          t.setToNow();
	                
	             // otherId is used directly as the query fragment.
	             fullsenString=baseHttp+"UserData"+"?"+otherId+"&type="+0;
	           
	      return web.requestOk(fullsenString); 
	   
	   
}
  
   public boolean queryByName(String string,String mode) {
	   // Passes string as the food name and mode as the unit, with state 0.
	   return searchByName(string, mode, 0);
	}

   public String[] fetchStateByLike(String userId) {
	   // StateTable type 4 with like set to the user id.
	   String urlString =baseHttp+"StateTable"+"?type="+4+"&like="+userId;
	   String string=web.request(urlString);
	   if(string==null||(string!=null&&!string.contains(";")))
		   return null;	
		String [] datStrings =string.split(";");
		return datStrings;
   }
   
   public String[] fetchStateType24(String userId){
	   // StateTable type 24, parsed the same way.
	   String urlString =baseHttp+"StateTable"+"?type="+24+"&like="+userId;
	   String string=web.request(urlString);
	   if(string==null||(string!=null&&!string.contains(";")))
		   return null;	
		String [] datStrings =string.split(";");
		return datStrings;
   }
   
   public String[] fetchStateType25(String topicId){
	   // StateTable type 25 with types set to the topic id.
	   String urlString =baseHttp+"StateTable"+"?type="+25+"&types="+topicId;
	   String string=web.request(urlString);
	   if(string==null||(string!=null&&!string.contains(";")))
		   return null;	
		String [] datStrings =string.split(";");
		return datStrings;
   }
   
   public String[] fetchMeType19(String userId){
	   String urlString =baseHttp+"me"+"?type="+19+"&id="+userId;
	   String string=web.request(urlString);
	   // Unlike the other readers, this one splits on '_'.
	   if(string==null||(string!=null&&!string.contains("_")))
		   return null;	
		String [] datStrings =string.split("_");
		return datStrings;
  }
   
   public  String[] fetchMeType21(String userId){
	   // "me" type 21, split on ';'.
	   String urlString =baseHttp+"me"+"?type="+21+"&id="+userId;
	   String string=web.request(urlString);
	   if(string==null||(string!=null&&!string.contains(";")))
		   return null;	
		String [] datStrings =string.split(";");
		return datStrings;
  }
   
   public String[] fetchStateType26(String userId){
	   // StateTable type 26 with like set to the user id.
	   String urlString =baseHttp+"StateTable"+"?type="+26+"&like="+userId;
	   String string=web.request(urlString);
	   if(string==null||(string!=null&&!string.contains(";")))
		   return null;	
		String [] datStrings =string.split(";");
		return datStrings;
   }
   

}
