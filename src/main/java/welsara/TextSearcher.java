package welsara;

interface TextSearcher {
    Object search(Object o, Object o2);
}
