package welsara;

interface TextSearcher {
    Object search(Object text, Object startIndex);
}
