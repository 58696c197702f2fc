package dataBase;

import dataBase.search.Best1List;
import dataBase.search.SearchList;
import dataBase.search.comparator.ComperatorSubPic;
import dataBase.search.comparator.hash.ComparatorRGB_B;
import dataBase.search.comparator.hash.ComparatorRGB_G;
import dataBase.search.comparator.hash.ComparatorRGB_R;
import dataBase.search.distance.AbstractDistance;
import dataBase.search.distance.Distance_L1;
import dataBase.subPicture.SubPicture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import util.Tools;
import util.io.FilesAndFolders;
import util.simpleIO.Out;

/**
 * Holds every loaded sub-picture plus one search list per hash comparator; each search list is a
 * copy of the picture list sorted by that comparator. Only the picture list is serialized.
 */
public class DataBase implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<SubPicture>		list			= new ArrayList<SubPicture>(500);
	
	private static Comparator<SubPicture>[] hashComparators		= new Comparator[] { new ComparatorRGB_R(), new ComparatorRGB_G(), new ComparatorRGB_B() };
	/**
	 * Transient, so it is rebuilt in readObject; it has to be rebuilt too whenever the picture
	 * list changes, or the search lists keep an outdated snapshot.
	 */
	private transient ArrayList<SearchList>	searchLists		= new ArrayList<SearchList>(hashComparators.length);

	public static AbstractDistance		searchDistance	= new Distance_L1();

	public static Comparator<SubPicture>	searchComparator;

	final static int						threadDelay		= 50;

	/**
	 * constructor
	 * @param dir directory to search for pictures
	 * @throws IOException
	 */
	public DataBase(File dir) throws IOException {
		Out.pl("> Adding pictures from dir to DB:");
		addPicturesFromDir(dir);
		Out.pl("> Making search list:");
		// Must come after loading, because each search list copies the picture list as it stands
		// at this point.
		makeSearchLists();
	}

	/**
	 * constructor - default
	 */
	public DataBase() {
		// Starts with no search lists, so search finds nothing until makeSearchLists or add is
		// called.
		searchLists = new ArrayList<SearchList>(hashComparators.length);
	}

	/**
	 * SIMPLE TEST CONSTRUCTOR
	 * constructor - test
	 * 
	 * @throws IOException
	 */
	protected DataBase(boolean test) throws IOException {
		File imageFile = new File("testdatenfinalImg.jpg");
		BufferedImage image = ImageIO.read(imageFile);
		list.add(new SubPicture(imageFile, image));
		list.add(new SubPicture(imageFile, image));
		list.add(new SubPicture(imageFile, image));
		list.add(new SubPicture(imageFile, image));
	}

	/**
	 * search in DB for pictures that look similar
	 * 
	 * @param searchPic search subpicture
	 * @param threadID id of the searching thread, selects its distance slot in the subpictures
	 * @return list of found and sorted subpictures
	 */
	public ArrayList<SubPicture> search(SubPicture searchPic, int threadID) {

		//you could create a best10 overhead - because results are limited by nr of search lists!
		Best1List<SubPicture> results = new Best1List<SubPicture>(new ComperatorSubPic(threadID));

		// Each search list adds its candidates to one shared best-of-one result, so the answer is
		// a single closest picture overall.
		for (SearchList searchList : searchLists)
			searchList.getBest(searchPic, results, threadID);

		results.sortAndLimitWithoutDoubleEntries();

		return results.getList();
	} // DataBase.search

	/**
	 * adds a list of DataBases
	 * 
	 * @param DBs DataBase vararg
	 */
	public void add(DataBase... DBs) {

		// Adding a database to itself would add its entries twice. The search lists are rebuilt
		// afterwards so they include the new pictures.
		for (DataBase db : DBs)
			list.addAll(db.list);

		makeSearchLists();
	} // DataBase.add

	/**
	 * search a directory for pictures and add them into the database
	 * 
	 * @param dir the directory
	 * @throws IOException
	 */
	public void addPicturesFromDir(File dir) throws IOException {

		int processors = Tools.getAvailableProcessors();

		//----------------------------------------------------------------------get all pictures from dir
		ArrayList<File> pics = FilesAndFolders.listPicturesRec(dir);
		Out.p(" >> Start: ");

		//-------------------------------------------------------------------------------------------------start threads

		Thread threads[] = new Thread[processors];

		for (int i = 0; i < processors; i++) {
			// Splits the files evenly into contiguous parts using rounded float boundaries.
			// Example: 10 files on 4 processors gives a part size of 2.5 and ranges 0-3, 3-5, 5-8,
			// 8-10. Rounding makes each part end exactly where the next one starts.
			float partSize = (float) pics.size() / processors;
			int from = (int) (i * partSize + 0.5f);
			int to = (int) ((i + 1) * partSize + 0.5f);

			// A view onto pics, not a copy; pics must not change while the threads are running.
			List<File> tmp = pics.subList(from, to);

			// TimedAction starts itself in its constructor
			threads[i] = new TimedAction(DataBase.threadDelay) {
				public void action() throws Exception {
					for (File imageFile : tmp) {
						try {
							BufferedImage image = ImageIO.read(imageFile);
							SubPicture pic = new SubPicture(imageFile, image);
							synchronized (list) {
								list.add(pic);
							}
							// Reads the size outside the lock, so the progress message can be
							// skipped or printed twice.
							if (list.size() % 500 == 0)
								Out.pl("  <database has " + list.size() + " pics> ");
						} catch (Exception e) {
							System.err.println("Error at loading file: " + imageFile + " (" + e + ")");
						}
					}
				}
			};
		} // for
		Out.pl();

		//--------------------------------------------------------------------------------------wait for all threads
		for (int i = 0; i < processors; i++) {
			try {
				threads[i].join();
			} catch (InterruptedException e) {
			}
		}
	} // DataBase.addPicturesFromDir

	/**
	 * Rebuilds one sorted copy of the picture list for each hash comparator; the cost grows with
	 * the size of the list.
	 */
	public void makeSearchLists() {
		searchLists.clear();

		for (Comparator<SubPicture> c : hashComparators) {
			searchLists.add(new SearchList(this, c));
		}
	} // DataBase.makeSearchLists

	public String toString() {
		return "Data Base with " + list.size() + " SubPictures and " + searchLists.size() + " search lists.";
	} // DataBase.toString

	public String toString2() {
		String s = "List with " + list.size() + " SubPictures: \n";
		for (SubPicture p : list)
			s += "  " + p.toString() + "\n";
		return s;
	} // DataBase.toString2


	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();

		// The transient field is null after deserialization, so it has to be created before
		// makeSearchLists can clear and fill it.
		searchLists = new ArrayList<SearchList>(hashComparators.length);
		makeSearchLists();
	}
} // class DataBase
