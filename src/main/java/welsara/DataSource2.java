package welsara;

import java.util.List;
import java.util.Map;

interface DataSource2 {
	Map getMap();

	List getList();
}
