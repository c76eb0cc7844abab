package driver.cab.com;

//Gender and Marks to sort them accordingly
class BST {
    /**
     * Ordered by marks only; gender is stored but never compared.
     */
    class TreeNode {
        int marks;
        String gender;
        TreeNode left, right;

        public TreeNode(int marks, String gender) {
            this.marks = marks;
            this.gender = gender;
            left = null;
            right = null;
        }

        public int getMarks() {
            return marks;
        }

        public void setMarks(int marks) {
            this.marks = marks;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public TreeNode getLeft() {
            return left;
        }

        public void setLeft(TreeNode left) {
            this.left = left;
        }

        public TreeNode getRight() {
            return right;
        }

        public void setRight(TreeNode right) {
            this.right = right;
        }
    }

    // Roots of the two BSTs
    TreeNode treeNodeMale = null;
    /**
     * Each root starts null. An empty tree stays null until its first insert.
     */
    TreeNode treeNodeFemale = null;


    // This method mainly calls insertRec()
    void insert(int marks, String gender) {
        // gender must be non-null. Only "female" in any case goes to the female tree; every other
        // value goes to the male tree.
        if (gender.equalsIgnoreCase("female")) {
            treeNodeFemale = insertRec(treeNodeFemale, marks, gender);
        } else {
            treeNodeMale = insertRec(treeNodeMale, marks, gender);
        }
    }

    /* A recursive function to insert a new key in BST */
    TreeNode insertRec(TreeNode root, int marks, String gender) {

        /* If the tree is empty, return a new node */
        if (root == null) {
            // A repeated mark in the same tree is dropped, because equal marks take neither branch
            // below.
            root = new TreeNode(marks, gender);
            return root;
        }

        /* Otherwise, recur down the tree */
        if (marks < root.marks)
            root.left = insertRec(root.left, marks, gender);
        else if (marks > root.marks)
            root.right = insertRec(root.right, marks, gender);

        /* return the (unchanged) node pointer */
        return root;
    }

    // This method mainly calls inorderRec()
    void inorderMale() {
        inorderRec(treeNodeMale);
    }

    void inorderFemale() {
        inorderRec(treeNodeFemale);
    }

    // A utility function to do inorder traversal of BST
    void inorderRec(TreeNode root) {
        if (root != null) {
            inorderRec(root.left);
            inorderRec(root.right);
        }
    }

    // Driver Program to test above functions
    public static void main(String[] args) {
        BST tree = new BST();

        // Female tree: root 10, 9 left, 18 right, 15 under 18's left, 13 under 15's left. Male
        // tree: root 5, 3 left, 14 right, 7 and 17 under 14, 100 right of 17.
        tree.insert(10, "Female");
        tree.insert(5, "Male");
        tree.insert(14, "Male");
        tree.insert(3, "Male");
        tree.insert(7, "Male");
        tree.insert(9, "Female");
        tree.insert(18, "Female");
        tree.insert(15, "Female");
        tree.insert(13, "Female");
        tree.insert(17, "Male");
        tree.insert(100, "Male");

        // inorder traversal of the BSTs
        tree.inorderMale();
        tree.inorderFemale();
    }


}
