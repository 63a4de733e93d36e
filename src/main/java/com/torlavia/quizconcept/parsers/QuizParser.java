/*
 * Parses a quiz XML string with SAX callbacks into an ordered map of questions and publishes that
 * map on the application singleton. parseXMLFile sets this object as the content handler and
 * parses synchronously. startElement creates the map, question, answer list or answer as each tag
 * opens, characters buffers text, and endElement attaches that text and those answers and hands
 * the finished map over when the root tag closes. The callbacks share the fields below, so the
 * tags must nest as root, questionData, then questionText and questionAnswers holding answer
 * elements.
 */
package com.torlavia.quizconcept.parsers;

import android.util.Log;

import com.torlavia.quizconcept.pojo.Anwser;
import com.torlavia.quizconcept.pojo.Question;
import com.torlavia.settings.MyApplication;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class QuizParser extends DefaultHandler {
	
	/**
	 * Key source for the map: it rises by one at each closed questionData and is not reset in
	 * parseXMLFile, so a second parse on the same instance goes on from the last value.
	 */
	private 	int 								counter = 0;
	private 	LinkedHashMap<String, Question> 	questions;
	private 	Question 							question;
	private 	ArrayList<Anwser> 					anwsers;
	private 	Anwser 								anwser;
	
	/**
	 * Stays null until the first start tag, so characters drops any text before it.
	 */
	StringBuilder 								sb = null;
	
	/**
	 * Gives back no result: the parsed questions reach MyApplication only through the endElement
	 * callback.
	 */
	public void parseXMLFile(String xmlData) throws Exception{
		try {
			Long startTimeResult = System.currentTimeMillis();
			SAXParserFactory sFactory=SAXParserFactory.newInstance();
			SAXParser saxParser=sFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			try {
				// Both features are switched off so the reader does not resolve external entities.
				// A reader that rejects a feature throws SAXException, which is swallowed, and
				// parsing goes on with that reader's defaults.
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// parser does not support switching off external entities
			}
			xmlReader.setContentHandler(this);
			// Blocks until the whole document is read, and every handler callback runs on this
			// calling thread.
			xmlReader.parse(new InputSource(new StringReader(new String(xmlData))));
			Long endTimeResult = System.currentTimeMillis() - startTimeResult;
			// Integer division gives whole seconds, so a 1500 ms parse logs "Time:1".
			endTimeResult = endTimeResult / 1000;
			Log.i("Time for parsing quiz", "Time:" + String.valueOf(endTimeResult));
		} catch(Exception e) {
			// Errors are printed and rethrown to the caller.
			e.printStackTrace();
			// Rethrown after printing, so the caller still sees the failure and the application's
			// questions are not replaced.
			throw e;
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may split one text node over several calls, so chunks are appended rather than
		// assigned.
		if (sb != null)
			for (int i = start; i < start + length; i++)
				sb.append(ch[i]);
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		// A fresh buffer at every start tag means sb holds only text after the most recent opening
		// tag, which for questionText is its own content.
		sb = new StringBuilder();
		
		 if (localName.equals("meritum")) {
			 questions = new LinkedHashMap<>();
		 } else if (localName.equals("questionData")) {
			 question = new Question();
		 } else if (localName.equals("questionAnswers")) {
			 anwsers = new ArrayList<>();
		 } else if (localName.equals("answer")) {
			anwser = new Anwser();
			// Answer text and the correct flag come from attributes, not element content; a
			// missing attribute yields null, which is stored as is.
			anwser.setAnwserText(attributes.getValue("text"));
			anwser.setCorrect(attributes.getValue("correct"));
			
			// The answer joins the list when its tag opens, so it needs an enclosing
			// questionAnswers to have created anwsers.
			anwsers.add(anwser);
		 }
		
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		if (localName.equals("questionText")) {
			// trim drops the indentation and line breaks around the text in the XML.
			question.setQuestion(sb.toString().trim());
		 } else if (localName.equals("questionAnswers")) {
			// The list is handed over by reference; the next questionAnswers makes a new list, so
			// each question keeps its own.
			question.setAnwsers(anwsers);
		 } else if (localName.equals("questionData")) {
			 // Keys are the counter as a string and the LinkedHashMap keeps document order, so the
			 // third question gets key "2".
			 questions.put(String.valueOf(counter), question);
			 counter++;
		 } else if (localName.equals("meritum")) {
			 // The map is published only when the root closes, so a parse that fails midway leaves
			 // the earlier map in place.
			 MyApplication.getInstance().setQuestions(questions);
		 }
		
	}
	
	
}
