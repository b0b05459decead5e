/*
 * Builds seven lists of Items from an XML stream as a SAX handler, choosing the target list by the
 * numeric cat_id of the most recent category element. startElement records that id, creates a new
 * Items at each data element and, at each recognised field tag, raises a flag and starts a fresh
 * buffer. characters appends text to every buffer whose flag is up. endElement copies the buffer
 * into the matching field, and adds the entry to its list when data closes. The three callbacks
 * share the flags, the seven buffers, catId and the single current item, so they rely on being
 * called in document order.
 */
package com.android.PlatParser;

import com.android.PlatItems.Items;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PlatParserClass extends DefaultHandler{

	/**
	 * One set of flags per category, numbered 1 to 7 in the order of the blocks in startElement; a
	 * field flag is true from its start tag until endElement clears it, normally at that field's
	 * own closing tag. characters never reads the data flags; only endElement does.
	 */
	boolean boolTitle1 = false, boolName1 = false, boolData1 = false;
	boolean boolTitle2 = false, boolName2 = false, boolUrl = false,boolLat = false,boolData2 = false,
			boolLon = false, boolSubCatName = false;
	boolean boolTitle3 = false, boolName3 = false, boolUrl3 = false,boolLat3 = false,boolData3 = false,
			boolLon3 = false,boolWaitTime3 = false,boolLastUpdate3 = false,boolSubCatName3 = false;
	boolean boolTitle4 = false, boolName4 = false, boolUrl4 = false,boolLat4 = false,boolData4 = false,
			boolLon4 = false,boolSubCatName4 = false,boolWaitTime4 = false,boolLastUpdate4 = false,
			boolFastPass4 = false,boolFpPost4 = false,boolDesc4 = false;
	boolean boolTitle5 = false, boolName5 = false,boolLat5 = false,boolData5 = false,
			boolLon5 = false,boolLastUpdate5 = false,boolFastPass5 = false,boolFpPost5 = false,
			boolDesc5 = false, boolSubCatName5 = false, boolWaitTime5 = false;
	boolean boolTitle6 = false, boolTextLink6 = false, boolHyperLink6 = false,boolData6 = false;
	boolean boolTitle7 = false, boolTextLink7 = false, boolHyperLink7 = false,boolData7 = false;
	/**
	 * Starts at 0, which matches no block, so elements before the first category with a cat_id are
	 * skipped. A category tag without cat_id leaves the previous value in force.
	 */
	int catId;
	/**
	 * One buffer per category, shared by all of its field flags; each field start tag replaces it,
	 * so text never carries over from one field to the next.
	 */
	StringBuffer buffer, buffer2, buffer3, buffer4, buffer5, buffer6, buffer7;
	
	/**
	 * Filled for category ids 18, 15, 16, 21, 20, 23 and 19 in that order of declaration. Nothing
	 * clears them, so reusing one handler for a second parse appends to the same lists.
	 */
	List<Items> mainList = new ArrayList<Items>();
	List<Items> saveList = new ArrayList<Items>();
	List<Items> bestFoodList = new ArrayList<Items>();
	List<Items> things50List = new ArrayList<Items>();
	List<Items> rainyDayList = new ArrayList<Items>();
	List<Items> annualPassList = new ArrayList<Items>();
	List<Items> vacationList = new ArrayList<Items>();
	
	/**
	 * Each data start tag creates a new one, so every entry added to a list is a separate object.
	 */
	Items item;
	/**
	 * Each getter returns the list the handler fills, not a copy, so it holds every entry only
	 * after parsing ends.
	 */
	public List<Items> getMainList(){
		return mainList;
	}
	
	public List<Items> getSaveList(){
		return saveList;
	}
	
	public List<Items> getBestFoodList() {
		return bestFoodList;
	}
	
	public List<Items> getThings50List() {
		return things50List;
	}
	
	public List<Items> getRainyDayList(){
		return rainyDayList;
	}
	
	public List<Items> getAnnualPassList() {
		return annualPassList;
	}
	
	public List<Items> getVacationList() {
		return vacationList;
	}	
	
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		super.startElement(uri, localName, qName, attributes);

		// Integer.parseInt throws NumberFormatException for a non-numeric cat_id, and it
		// propagates out of this callback. The id stays in force for every element that follows
		// until another category supplies one.
		if(qName.equals("category") && attributes.getValue("cat_id") != null) {
			catId = Integer.parseInt(attributes.getValue("cat_id"));
		}
		
		// Category 18 keeps only title and name; endElement stores both with setTitle, so when a
		// data element has both, the one that closes last wins.
		if(catId == 18) {
			if(qName.equals("data")) {
				boolData1 = true;
				// The new item is not added to any list until its data element closes.
				item = new Items();
			} else if(qName.equals("title")) {
				boolTitle1 = true;
				buffer = new StringBuffer();
			} else if(qName.equals("name")) {
				boolName1 = true;
				buffer = new StringBuffer();
			} 		
		}
		
		// Category 15 adds url, lat, long and subcat_name; the long tag fills the lon field.
		if(catId == 15) {
			if(qName.equals("data")) {
				boolData2 = true;
				item = new Items();
			} else if(qName.equals("title")) {
				boolTitle2 = true;
				buffer2 = new StringBuffer();
			} else if(qName.equals("name")) {
				boolName2= true;
				buffer2 = new StringBuffer();
			} else if(qName.equals("url")) {
				boolUrl = true;
				buffer2 = new StringBuffer();
			} else if(qName.equals("lat")) {
				boolLat = true;
				buffer2 = new StringBuffer();
			} else if(qName.equals("long")) {
				boolLon = true;
				buffer2 = new StringBuffer();
			} else if(qName.equals("subcat_name")){
				boolSubCatName = true;
				buffer2 = new StringBuffer();
			}		
		}
		
		// Category 16 also takes waittime and lastupdate. Tags not listed here, such as fastpass,
		// are ignored because no flag is raised and characters appends nothing for them.
		if(catId == 16) {
			if(qName.equals("data")) {
				boolData3 = true;
				item = new Items();
			} else if(qName.equals("title")) {
				boolTitle3 = true;
				buffer3 = new StringBuffer();
			} else if(qName.equals("name"))	{
				boolName3 = true;
				buffer3 = new StringBuffer();
			} else if(qName.equals("url")) {
				boolUrl3 = true;
				buffer3 = new StringBuffer();
			} else if(qName.equals("waittime")) {
				boolWaitTime3 = true;
				buffer3 = new StringBuffer();
			} else if(qName.equals("lastupdate")) {
				boolLastUpdate3 = true;
				buffer3 = new StringBuffer();
			} else if(qName.equals("lat")) {
				boolLat3 = true;
				buffer3 = new StringBuffer();
			} else if(qName.equals("long")) {
				boolLon3 = true;
				buffer3 = new StringBuffer();
			} else if(qName.equals("subcat_name")){
				boolSubCatName3 = true;
				buffer3 = new StringBuffer();
			}		
		}
		
		// Category 21 takes the widest set of tags, adding fastpass, fp_postedon and desc.
		if(catId == 21) {
			if(qName.equals("data")) {
				boolData4 = true;
				item = new Items();
			} else if(qName.equals("title")) {
				boolTitle4 = true;
				buffer4 = new StringBuffer();
			} else if(qName.equals("name"))	{
				boolName4 = true;
				buffer4 = new StringBuffer();
			} else if(qName.equals("url")) {
				boolUrl4 = true;
				buffer4 = new StringBuffer();
			} else if(qName.equals("waittime")) {
				boolWaitTime4 = true;
				buffer4 = new StringBuffer();
			} else if(qName.equals("lastupdate")) {
				boolLastUpdate4 = true;
				buffer4 = new StringBuffer();
			} else if(qName.equals("lat")) {
				boolLat4 = true;
				buffer4 = new StringBuffer();
			} else if(qName.equals("long")) {
				boolLon4 = true;
				buffer4 = new StringBuffer();
			} else if(qName.equals("subcat_name")){
				boolSubCatName4 = true;
				buffer4 = new StringBuffer();
			} else if(qName.equals("fastpass")) {
				boolFastPass4 = true;
				buffer4 = new StringBuffer();
			} else if(qName.equals("fp_postedon")) {
				boolFpPost4 = true;
				buffer4 = new StringBuffer();
			} else if(qName.equals("desc")) {
				boolDesc4 = true;
				buffer4 = new StringBuffer();
			}		
		}
		
		// Category 20 has the same tags as 21 except url, so a url inside its data elements leaves
		// that field empty.
		if(catId == 20) {
			if(qName.equals("data")) {
				boolData5 = true;
				item = new Items();
			} else if(qName.equals("title")) {
				boolTitle5 = true;
				buffer5 = new StringBuffer();
			} else if(qName.equals("name"))	{
				boolName5 = true;
				buffer5 = new StringBuffer();
			} else if(qName.equals("waittime")) {
				boolWaitTime5 = true;
				buffer5 = new StringBuffer();
			} else if(qName.equals("lastupdate")) {
				boolLastUpdate5 = true;
				buffer5 = new StringBuffer();
			} else if(qName.equals("lat")) {
				boolLat5 = true;
				buffer5 = new StringBuffer();
			} else if(qName.equals("long")) {
				boolLon5 = true;
				buffer5 = new StringBuffer();
			} else if(qName.equals("subcat_name")){
				boolSubCatName5 = true;
				buffer5 = new StringBuffer();
			} else if(qName.equals("fastpass")) {
				boolFastPass5 = true;
				buffer5 = new StringBuffer();
			} else if(qName.equals("fp_postedon")) {
				boolFpPost5 = true;
				buffer5 = new StringBuffer();
			} else if(qName.equals("desc")) {
				boolDesc5 = true;
				buffer5 = new StringBuffer();
			}		
		}
		
		// Category 23 reads only title, texttolink and hyperlink, which fill the title, textLink
		// and hyperLink fields.
		if(catId == 23) {
			if(qName.equals("data")) {
				boolData6 = true;
				item = new Items();
			} else if(qName.equals("title")) {
				boolTitle6 = true;
				buffer6 = new StringBuffer();
			} else if(qName.equals("texttolink"))	{
				boolTextLink6 = true;
				buffer6 = new StringBuffer();
			} else if(qName.equals("hyperlink")) {
				boolHyperLink6 = true;
				buffer6 = new StringBuffer();
			} 
		}
		
		// Same tags as 23, but with its own flags and buffer, and its entries go to vacationList.
		if(catId == 19) {
			if(qName.equals("data")) {
				boolData7 = true;
				item = new Items();
			} else if(qName.equals("title")) {
				boolTitle7 = true;
				buffer7 = new StringBuffer();
			} else if(qName.equals("texttolink"))	{
				boolTextLink7 = true;
				buffer7= new StringBuffer();
			} else if(qName.equals("hyperlink")) {
				boolHyperLink7 = true;
				buffer7 = new StringBuffer();
			} 	
		}
	}

	/**
	 * The parser may deliver one element's text in several calls, so each chunk is appended rather
	 * than assigned. Whitespace between tags arrives while no field flag is up and is dropped.
	 * Each test is independent, so every flag that is up receives the chunk.
	 */
	@Override	
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		super.characters(ch, start, length);

		if(boolTitle1) {
			buffer.append(new String(ch, start, length));
		}
		if(boolName1) {
			buffer.append(new String(ch, start, length));
		}
		if(boolTitle2) {
			buffer2.append(new String(ch, start, length));
		}
		if(boolName2) {
			buffer2.append(new String(ch, start,length));
		}
		if(boolUrl) {
			buffer2.append(new String(ch, start, length));
		}
		if(boolLat) {
			buffer2.append(new String(ch, start, length));
		}
		if(boolLon) {
			buffer2.append(new String(ch, start, length));
		}
		if(boolSubCatName) {
			buffer2.append(new String(ch, start, length));
		}
		if(boolTitle3) {
			buffer3.append(new String(ch, start, length));
		}
		if(boolName3) {
			buffer3.append(new String(ch, start,length));
		}
		if(boolUrl3) {
			buffer3.append(new String(ch, start, length));
		}
		if(boolWaitTime3) {
			buffer3.append(new String(ch, start, length));
		}
		if(boolLastUpdate3) {
			buffer3.append(new String(ch, start, length));
		}
		if(boolLat3) {
			buffer3.append(new String(ch, start, length));
		}
		if(boolLon3) {
			buffer3.append(new String(ch, start, length));
		}
		if(boolSubCatName3) {
			buffer3.append(new String(ch, start, length));
		}
		if(boolTitle4) {
			buffer4.append(new String(ch, start, length));
		}
		if(boolName4) {
			buffer4.append(new String(ch, start,length));
		}
		if(boolUrl4) {
			buffer4.append(new String(ch, start, length));
		}
		if(boolLat4) {
			buffer4.append(new String(ch, start, length));
		}
		if(boolLon4) {
			buffer4.append(new String(ch, start, length));
		}
		if(boolSubCatName4) {
			buffer4.append(new String(ch, start, length));
		}
		if(boolWaitTime4) {
			buffer4.append(new String(ch, start, length));
		}
		if(boolLastUpdate4) {
			buffer4.append(new String(ch, start, length));
		}
		if(boolFastPass4) {
			buffer4.append(new String(ch, start, length));
		}
		if(boolFpPost4) {
			buffer4.append(new String(ch, start, length));
		}
		if(boolDesc4) {
			buffer4.append(new String(ch, start, length));
		}
		if(boolTitle5) {
			buffer5.append(new String(ch, start, length));
		}
		if(boolName5) {
			buffer5.append(new String(ch, start,length));
		}
		if(boolLat5) {
			buffer5.append(new String(ch, start, length));
		}
		if(boolLon5) {
			buffer5.append(new String(ch, start, length));
		}
		if(boolSubCatName5) {
			buffer5.append(new String(ch, start, length));
		}
		if(boolWaitTime5) {
			buffer5.append(new String(ch, start, length));
		}
		if(boolLastUpdate5) {
			buffer5.append(new String(ch, start, length));
		}
		if(boolFastPass5) {
			buffer5.append(new String(ch, start, length));
		}
		if(boolFpPost5) {
			buffer5.append(new String(ch, start, length));
		}
		if(boolDesc5) {
			buffer5.append(new String(ch, start, length));
		}
		
		if(boolTitle6) {
			buffer6.append(new String(ch, start, length));
		}
		if(boolTextLink6) {
			buffer6.append(new String(ch, start, length));
		}
		if(boolHyperLink6) {
			buffer6.append(new String(ch, start, length));
		}
		if(boolTitle7) {
			buffer7.append(new String(ch, start, length));
		}
		if(boolTextLink7) {
			buffer7.append(new String(ch, start, length));
		}
		if(boolHyperLink7) {
			buffer7.append(new String(ch, start, length));
		}
		
	}


	/**
	 * Each call handles at most one flag per category, picked by the order of its if-else chain.
	 * That flag is cleared and the buffer is stored into the field it names. An entry is added to
	 * its list at its own closing data tag, once its fields are stored.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		super.endElement(uri, localName, qName);

		// The data flag is tested first, but only a closing data tag adds the entry; any other
		// closing tag stores the field whose flag is set.
		if(boolData1 && qName.equals("data")) {
			// Example: <data><title>A</title></data> in category 18 sets the title to A when title
			// closes, then reaches this branch when data closes, so mainList gains one entry
			// titled A.
			boolData1 = false;
			mainList.add(item);
		} else if(boolTitle1) {
			boolTitle1 = false;
			item.setTitle(buffer.toString());
		} else if(boolName1) {
			boolName1 = false;
			item.setTitle(buffer.toString());
		}
		
		// Every chain runs on each call whatever catId is, but only flags raised under that id can
		// be true, so the other chains fall through.
		if(boolData2 && qName.equals("data")) {
			boolData2 = false;
			// Example: <data><lat>1.5</lat><long>2</long></data> stores lat 1.5 and lon 2 as each
			// closes; the data close then adds the item with both fields set.
			saveList.add(item);
		} else if(boolTitle2) {
			boolTitle2 = false;
			item.setTitle(buffer2.toString());
		} else if(boolName2) {
			boolName2 = false;
			item.setTitle(buffer2.toString());
		} else if(boolUrl) {
			boolUrl = false;
			item.setUrl(buffer2.toString());
		} else if(boolLat) {
			boolLat = false;
			item.setLat(buffer2.toString());
		} else if(boolLon) {
			boolLon = false;
			item.setLon(buffer2.toString());
		} else if(boolSubCatName) {
			boolSubCatName = false;
			item.setSubName(buffer2.toString());
		}
		
		if(boolData3 && qName.equals("data")) {
			boolData3 = false;
			bestFoodList.add(item);
		} else if(boolTitle3) {
			boolTitle3 = false;
			item.setTitle(buffer3.toString());
		} else if(boolName3) {
			boolName3 = false;
			item.setTitle(buffer3.toString());
		} else if(boolUrl3) {
			boolUrl3 = false;
			item.setUrl(buffer3.toString());
		} else if(boolWaitTime3) {
			boolWaitTime3 = false;
			item.setWaitTime(buffer3.toString());
		} else if(boolLastUpdate3) {
			boolLastUpdate3 = false;
			item.setLastUpdate(buffer3.toString());
		} else if(boolLat3) {
			boolLat3 = false;
			item.setLat(buffer3.toString());
		} else if(boolLon3) {
			boolLon3 = false;
			item.setLon(buffer3.toString());
		} else if(boolSubCatName3) {
			boolSubCatName3 = false;
			item.setSubName(buffer3.toString());
		}
		
		if(boolData4 && qName.equals("data")) {
			boolData4 = false;
			// An entry with no desc or fastpass tag keeps the empty string that these fields start
			// with in Items.
			things50List.add(item);
		} else if(boolTitle4) {
			boolTitle4 = false;
			item.setTitle(buffer4.toString());
		} else if(boolName4) {
			boolName4 = false;
			item.setTitle(buffer4.toString());
		} else if(boolUrl4) {
			boolUrl4 = false;
			item.setUrl(buffer4.toString());
		} else if(boolLat4) {
			boolLat4 = false;
			item.setLat(buffer4.toString());
		} else if(boolLon4) {
			boolLon4 = false;
			item.setLon(buffer4.toString());
		} else if(boolSubCatName4) {
			boolSubCatName4 = false;
			item.setSubName(buffer4.toString());
		} else if(boolWaitTime4) {
			boolWaitTime4 = false;
			item.setWaitTime(buffer4.toString());
		} else if(boolLastUpdate4){
			boolLastUpdate4 = false;
			item.setLastUpdate(buffer4.toString());
		} else if(boolFastPass4) {
			boolFastPass4 = false;
			item.setFastPass(buffer4.toString());
		} else if(boolFpPost4) {
			boolFpPost4 = false;
			item.setFpPost(buffer4.toString());
		} else if(boolDesc4) {
			boolDesc4 = false;
			item.setDesc(buffer4.toString());
		}
		
		if(boolData5 && qName.equals("data")) {
			boolData5 = false;
			// These entries keep an empty url, since this chain has no url branch.
			rainyDayList.add(item);
		} else if(boolTitle5) {
			boolTitle5 = false;
			item.setTitle(buffer5.toString());
		} else if(boolName5) {
			boolName5 = false;
			item.setTitle(buffer5.toString());
		} else if(boolLat5) {
			boolLat5= false;
			item.setLat(buffer5.toString());
		} else if(boolLon5) {
			boolLon5 = false;
			item.setLon(buffer5.toString());
		} else if(boolSubCatName5) {
			boolSubCatName5 = false;
			item.setSubName(buffer5.toString());
		} else if(boolWaitTime5) {
			boolWaitTime5 = false;
			item.setWaitTime(buffer5.toString());
		} else if(boolLastUpdate5) {
			boolLastUpdate5 = false;
			item.setLastUpdate(buffer5.toString());
		} else if(boolFastPass5) {
			boolFastPass5 = false;
			item.setFastPass(buffer5.toString());
		} else if(boolFpPost5) {
			boolFpPost5 = false;
			item.setFpPost(buffer5.toString());
		} else if(boolDesc5) {
			boolDesc5 = false;
			item.setDesc(buffer5.toString());
		}
		
		if(boolData6 && qName.equals("data")) {
			boolData6 = false;
			// Entries here and in vacationList carry only title, textLink and hyperLink; their
			// other fields stay empty.
			annualPassList.add(item);
		} else if(boolTitle6) {
			boolTitle6 = false;
			item.setTitle(buffer6.toString());
		} else if(boolTextLink6) {
			boolTextLink6 = false;
			item.setTextLink(buffer6.toString());
		} else if(boolHyperLink6) {
			boolHyperLink6 = false;
			item.setHyperLink(buffer6.toString());
		} 
		
		if(boolData7 && qName.equals("data")) {
			boolData7 = false;
			// This is the last chain; the lists are complete once the document's final data
			// element has closed.
			vacationList.add(item);
		} else if(boolTitle7) {
			boolTitle7 = false;
			item.setTitle(buffer7.toString());
		} else if(boolTextLink7) {
			boolTextLink7 = false;
			item.setTextLink(buffer7.toString());
		} else if(boolHyperLink7) {
			boolHyperLink7 = false;
			item.setHyperLink(buffer7.toString());
		}
		
	}
}
